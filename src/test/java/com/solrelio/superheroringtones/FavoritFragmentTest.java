/*
 * Drives the Favorite tab end to end. Hearts are set on the Ringtone tab, then the tab's rows are
 * checked for content, playback, unfavouriting and opening the set screen, and finally for the
 * effect back on the Ringtone tab.
 */
package com.solrelio.superheroringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.activities.SetRingtoneActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FavoritFragmentTest extends AppTestBase {

    @Test
    public void favoriteTabListsFavouritesPlaysThemAndUnfavouritesThem() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Rows 0 and 2 are Hero Theme and Villain Theme, so the Favorite tab should show those two
        // in that order.
        click(rows(activity, 0).get(0).findViewById(R.id.sb_favorite));
        click(rows(activity, 0).get(2).findViewById(R.id.sb_favorite));
        // Showing page 1 reads favourites anew, so the hearts just set appear.
        pager.setCurrentItem(1);
        List<View> favorites = rows(activity, 1);
        assertEquals(Arrays.asList("Hero Theme", "Villain Theme"), names(favorites));

        click(favorites.get(1).findViewById(R.id.iv_play));
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(source(context, R.raw.villain_theme), shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(shown(rows(activity, 1).get(1), R.id.iv_pause));
        idleFor(500);
        // 3000 is villain_theme's length as registered in MEDIA, so the bar's maximum follows the
        // track.
        assertEquals(3000, ((ProgressBar) rows(activity, 1).get(1).findViewById(R.id.progressBar)).getMax());
        click(rows(activity, 1).get(1).findViewById(R.id.iv_pause));
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertTrue(shown(rows(activity, 1).get(1), R.id.iv_play));

        // Row 0 here is Hero Theme; its heart on this tab removes it and leaves one row.
        click(rows(activity, 1).get(0).findViewById(R.id.sb_favorite));
        assertEquals(Arrays.asList("Villain Theme"), names(rows(activity, 1)));

        click(rows(activity, 1).get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetRingtoneActivity.class.getName(), intent.getComponent().getClassName());
        // 0 indexes the favourite list, not the full list, where Villain Theme is at 2.
        assertEquals(0, intent.getIntExtra("position", -1));
        assertTrue(intent.getBooleanExtra("isFromFavorite", false));

        pager.setCurrentItem(0);
        // The Ringtone tab must pick up the change made on the other tab: Hero Theme off and
        // Villain Theme still on.
        assertFalse(rows(activity, 0).get(0).findViewById(R.id.sb_favorite).isSelected());
        assertTrue(rows(activity, 0).get(2).findViewById(R.id.sb_favorite).isSelected());
    }

    @Test
    public void favouriteThatPlaysToItsEndShowsPlayAgain() {
        MainActivity activity = startMain();
        click(rows(activity, 0).get(1).findViewById(R.id.sb_favorite));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(rows(activity, 1).get(0).findViewById(R.id.iv_play));
        // hero_alarm lasts 1000 ms, so 1500 ms lets it finish.
        idleFor(1500);
        assertTrue(shown(rows(activity, 1).get(0), R.id.iv_play));
        assertFalse(shown(rows(activity, 1).get(0), R.id.iv_pause));
    }
}
