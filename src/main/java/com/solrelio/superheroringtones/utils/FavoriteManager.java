/*
 * Each flag is one boolean, keyed by ringtone id, in a private preferences file named "favorites".
 */
package com.solrelio.superheroringtones.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each ringtone's favourite flag in SharedPreferences, so favourites last across starts.
 */
public class FavoriteManager {
    private SharedPreferences preferences;

    public FavoriteManager(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public void setFavorite(String id, boolean favorite) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        preferences.edit().putBoolean(id, favorite).apply();
    }

    public boolean isFavorite(String id) {
        // An id that was never set reads as false.
        return preferences.getBoolean(id, false);
    }
}
