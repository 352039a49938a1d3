/*
 * Process-wide holder: onCreate stores the running Application in a static field. Screens and
 * tests then reach the shared lists, the live Ringtone tab and the one AdManager through
 * getInstance().
 */
package com.solrelio.superheroringtones;

import android.app.Application;

import com.solrelio.superheroringtones.ads.AdManager;
import com.solrelio.superheroringtones.fragments.RingtoneFragment;
import com.solrelio.superheroringtones.models.Ringtone;

import java.util.ArrayList;

/**
 * Holds the state that the screens share: the ringtone lists, the Ringtone tab while it has a
 * view, and the ad manager.
 */
public class MyApplications extends Application {

    /**
     * Set only in onCreate, so getInstance() returns null if it is called before the Application
     * is created.
     */
    private static MyApplications instance;

    /**
     * MainActivity's search reaches filterRingtones through this field, and checks it for null
     * before each call.
     */
    public RingtoneFragment ringtoneFragment;
    public ArrayList<Ringtone> ringtones;
    /** Null until a search is made; then the rows that the Ringtone tab shows. */
    public ArrayList<Ringtone> filteredRingtones;
    /** Set when the Favorite tab unfavourites a ringtone, so the Ringtone tab refreshes its flags. */
    public boolean favoritesChanged;
    public AdManager adManager;

    public static MyApplications getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AdManager();
    }
}
