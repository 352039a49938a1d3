/*
 * Supplies the two main tabs to a ViewPager: position 0 is a RingtoneFragment titled Ringtone and
 * position 1 a FavoritFragment titled Favorite.
 */
package com.solrelio.superheroringtones.adaptr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrelio.superheroringtones.fragments.FavoritFragment;
import com.solrelio.superheroringtones.fragments.RingtoneFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;

    public MainPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        // The count comes from the caller, while getPageTitle and getItem only cover positions 0
        // and 1 and return null for any other.
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Ringtone";

            case 1:
                return "Favorite";
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new RingtoneFragment();

            case 1:
                return new FavoritFragment();
        }
        return null;
    }
}
