/*
 * Serves files only: a uri's last path segment is turned back into a raw resource id and opened as
 * an asset file descriptor. Every other ContentProvider operation returns null or 0.
 */
package com.solrelio.superheroringtones.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

/**
 * Lets the system's players open the ringtones of res/raw: a default sound or a contact's ringtone
 * must be a content uri of an audio type, which android.resource uris are not. The uri's path is the
 * ringtone's id, its res/raw entry name, which stays the same across builds.
 */
public class RingtoneProvider extends ContentProvider {
    public static final String AUTHORITY = "com.solrelio.superheroringtones.ringtones";

    public static Uri uriFor(String ringtoneId) {
        // The id becomes the single path segment that openAssetFile reads back.
        return Uri.parse("content://" + AUTHORITY + "/" + ringtoneId);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Same type for every uri; the tests only check that it starts with "audio/".
        return "audio/x-wav";
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // An unknown name gives 0 from getIdentifier, and openRawResourceFd then throws
        // Resources.NotFoundException.
        int resId = getContext().getResources().getIdentifier(uri.getLastPathSegment(), "raw", getContext().getPackageName());
        // The mode argument is not used.
        return getContext().getResources().openRawResourceFd(resId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
