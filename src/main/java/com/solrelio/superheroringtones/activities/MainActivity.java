/*
 * Sets up a two-page ViewPager and passes every edit of the search field, as the whole text, to
 * the Ringtone tab held by MyApplications; no filtering happens here. The static player is shared
 * by every list and page, and the tests reset it to null before each test.
 */
package com.solrelio.superheroringtones.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.solrelio.superheroringtones.MyApplications;
import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.adaptr.MainPagerAdapter;

/**
 * The Ringtone and Favorite tabs, with a search field that filters the Ringtone tab.
 */
public class MainActivity extends FragmentActivity {

    /** The one player that every list and page plays through. */
    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The tests expect page 0 to be the Ringtone tab and page 1 the Favorite tab.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), 2));

        EditText searchView = findViewById(R.id.et_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change, including setText called from code. Empty text is passed on
            // too, and the tests show that it restores the full list.
            @Override
            public void afterTextChanged(Editable s) {
                // The Ringtone tab is reachable only while it has a view.
                if (MyApplications.getInstance().ringtoneFragment != null) {
                    MyApplications.getInstance().ringtoneFragment.filterRingtones(s.toString());
                }
            }
        });
    }
}
