/*
 * Joins two parallel arrays into Ringtone objects. Each resource's entry name becomes the id, and
 * the favourite flag is looked up in preferences by that id.
 */
package com.solrelio.superheroringtones.utils;

import android.content.Context;

import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.models.Ringtone;

import java.util.ArrayList;

/**
 * The app's ringtones are the audio files of res/raw, listed here with their display names.
 */
public class AppUtils {
    /**
     * Must keep the same length and order as NAMES, since index i pairs them.
     */
    private static final int[] RES_IDS = {R.raw.hero_theme, R.raw.hero_alarm, R.raw.villain_theme};
    private static final String[] NAMES = {"Hero Theme", "Hero Alarm", "Villain Theme"};

    /**
     * Returns a new list on every call, each ringtone with the favourite flag FavoriteManager keeps.
     */
    public ArrayList<Ringtone> getRingtones(Context context) {
        FavoriteManager favoriteManager = new FavoriteManager(context);
        ArrayList<Ringtone> ringtones = new ArrayList<>();
        for (int i = 0; i < RES_IDS.length; i++) {
            // For example, R.raw.villain_theme gives "villain_theme", the key that FavoriteManager
            // stores.
            String id = context.getResources().getResourceEntryName(RES_IDS[i]);
            ringtones.add(new Ringtone(id, NAMES[i], RES_IDS[i], favoriteManager.isFavorite(id)));
        }
        return ringtones;
    }
}
