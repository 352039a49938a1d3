/*
 * Stand-in for the phone's contacts provider, which Robolectric lacks: the rows of the contacts
 * uri kept in an in-memory SQLite table with the columns _id, display_name and custom_ringtone.
 * Only the tests register it, under ContactsContract.AUTHORITY.
 */
package com.solrelio.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so a uri with a contact id appended still reads the whole table. The
        // platform's contacts provider would limit the result to that id.
        return database.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert("contacts", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("contacts", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete("contacts", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every uri, while the platform's contacts provider returns MIME
        // types for its contact uris.
        return null;
    }
}
