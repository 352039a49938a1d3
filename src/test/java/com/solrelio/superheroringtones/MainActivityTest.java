/*
 * Checks the main screen through what a user sees: the two tab titles, the full list, and
 * one-at-a-time playback with its progress bar. It also covers the end of playback, hearts that
 * persist in preferences, case-insensitive search, and opening the set screen with the right
 * position and an interstitial request.
 */
package com.solrelio.superheroringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTabStrip;

import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.activities.SetRingtoneActivity;
import com.solrelio.superheroringtones.utils.FavoriteManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsRingtoneAndFavoriteTabs() {
        MainActivity activity = startMain();
        // Takes the pager's first child as its tab strip, which the next line checks.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(strip instanceof PagerTabStrip);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        // containsAll is used because the strip may hold more children than the two titles; the
        // message shows what was found.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Ringtone", "Favorite")));
    }

    @Test
    public void ringtoneTabListsEveryRingtone() {
        assertEquals(Arrays.asList("Hero Theme", "Hero Alarm", "Villain Theme"), names(rows(startMain(), 0)));
    }

    @Test
    public void playPlaysOneRingtoneAtATimeAndPauseStopsIt() {
        MainActivity activity = startMain();
        click(rows(activity, 0).get(0).findViewById(R.id.iv_play));
        View first = rows(activity, 0).get(0);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(source(context, R.raw.hero_theme), shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(shown(first, R.id.iv_pause));
        assertFalse(shown(first, R.id.iv_play));
        idleFor(500);
        ProgressBar bar = first.findViewById(R.id.progressBar);
        assertEquals(2000, bar.getMax());
        // Allows 100 ms of slack below the 500 ms advanced.
        assertTrue(bar.getProgress() >= 400);

        // Playing a second row must move the single player to it and reset the first row to play.
        click(rows(activity, 0).get(1).findViewById(R.id.iv_play));
        assertEquals(source(context, R.raw.hero_alarm), shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertTrue(shown(rows(activity, 0).get(0), R.id.iv_play));
        assertTrue(shown(rows(activity, 0).get(1), R.id.iv_pause));

        click(rows(activity, 0).get(1).findViewById(R.id.iv_pause));
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertTrue(shown(rows(activity, 0).get(1), R.id.iv_play));
        assertFalse(shown(rows(activity, 0).get(1), R.id.iv_pause));
    }

    @Test
    public void playbackThatEndsReleasesThePlayerAndEmptiesTheBar() {
        MainActivity activity = startMain();
        click(rows(activity, 0).get(1).findViewById(R.id.iv_play));
        // hero_alarm is 1000 ms long in MEDIA, so 1500 ms passes its end.
        idleFor(1500);
        // The end of playback leaves the static player null, and the next play must build a new
        // one.
        assertNull(MainActivity.mediaPlayer);
        assertEquals(0, ((ProgressBar) rows(activity, 0).get(1).findViewById(R.id.progressBar)).getProgress());
        assertTrue(shown(rows(activity, 0).get(1), R.id.iv_play));
        assertFalse(shown(rows(activity, 0).get(1), R.id.iv_pause));
        click(rows(activity, 0).get(1).findViewById(R.id.iv_play));
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void heartFavouritesAndUnfavouritesAndFavouritesLastAcrossStarts() {
        FavoriteManager favorites = new FavoriteManager(context);
        // Row 2 is Villain Theme, whose id is its raw entry name, villain_theme.
        View heart = rows(startMain(), 0).get(2).findViewById(R.id.sb_favorite);
        click(heart);
        assertTrue(heart.isSelected());
        assertTrue(favorites.isFavorite("villain_theme"));

        // A second start reads the flag back from preferences.
        View heartAfterRestart = rows(startMain(), 0).get(2).findViewById(R.id.sb_favorite);
        assertTrue(heartAfterRestart.isSelected());
        click(heartAfterRestart);
        assertFalse(heartAfterRestart.isSelected());
        assertFalse(favorites.isFavorite("villain_theme"));
    }

    @Test
    public void searchKeepsNamesThatContainTheTextInAnyCase() {
        MainActivity activity = startMain();
        EditText search = activity.findViewById(R.id.et_search);
        // setText fires afterTextChanged, so the list filters at once; "hero" matches the names
        // starting with "Hero" regardless of case.
        search.setText("hero");
        assertEquals(Arrays.asList("Hero Theme", "Hero Alarm"), names(rows(activity, 0)));
        search.setText("THEME");
        assertEquals(Arrays.asList("Hero Theme", "Villain Theme"), names(rows(activity, 0)));
        // Empty text must bring back every ringtone.
        search.setText("");
        assertEquals(Arrays.asList("Hero Theme", "Hero Alarm", "Villain Theme"), names(rows(activity, 0)));
    }

    @Test
    public void tapOnARowOpensItsRingtoneScreenAndAsksForAnInterstitial() {
        MainActivity activity = startMain();
        ((EditText) activity.findViewById(R.id.et_search)).setText("theme");
        // Counted before the tap, so the check does not depend on requests made by earlier steps.
        int requests = MyApplications.getInstance().adManager.interstitialRequests;

        click(rows(activity, 0).get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetRingtoneActivity.class.getName(), intent.getComponent().getClassName());
        // Under the "theme" search, row 1 is Villain Theme, and the position indexes the filtered
        // list.
        assertEquals(1, intent.getIntExtra("position", -1));
        // The default here is true, so a missing extra would fail the check.
        assertFalse(intent.getBooleanExtra("isFromFavorite", true));
        assertEquals(requests + 1, MyApplications.getInstance().adManager.interstitialRequests);

        // A tap on the progress bar opens the screen too, here for row 0.
        click(rows(activity, 0).get(0).findViewById(R.id.progressBar));
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }
}
