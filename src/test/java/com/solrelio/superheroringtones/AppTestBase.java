/*
 * Shared Robolectric setup. Before each test it clears MainActivity's static player and tells
 * ShadowMediaPlayer how long each raw file lasts; after each test it drains the main looper. The
 * helpers start MainActivity, click and idle, and read rows, texts and visibility, so the tests
 * talk in terms of what the screen shows.
 */
package com.solrelio.superheroringtones;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelio.superheroringtones.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part for the tests: registers the res/raw audio with Robolectric's media
 * player, and finds the views that a user would touch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The length, in ms, of each res/raw file, as sox made it. */
    public static final int[][] MEDIA = {{R.raw.hero_theme, 2000}, {R.raw.hero_alarm, 1000}, {R.raw.villain_theme, 3000}};

    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the resource uri from the numeric id; the tests compare the player's data source
     * against it.
     */
    public static DataSource source(Context context, int resId) {
        return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public static void registerMedia(Context context) {
        for (int[] media : MEDIA) {
            // MediaInfo takes the duration and then a preparation delay, so media[1] is the length
            // that getDuration reports and 0 means no delay.
            ShadowMediaPlayer.addMediaInfo(source(context, media[0]), new ShadowMediaPlayer.MediaInfo(media[1], 0));
        }
    }

    @Before
    public void registerMedia() {
        // The player is static, so a value left by an earlier test would carry into the next one.
        MainActivity.mediaPlayer = null;
        registerMedia(context);
    }

    @After
    public void idleClicks() {
        // Runs clicks and callbacks still queued, so they fire before this test ends.
        idle();
    }

    protected static void idle() {
        // Runs everything now due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the fake clock forward, firing delayed posts such as the completion that ends
        // playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        // Idling lets anything the click posted run before the test checks.
        idle();
    }

    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The rows that a tab of MainActivity shows, by its page: 0 Ringtone, 1 Favorite. */
    protected static List<View> rows(MainActivity activity, int page) {
        idle();
        // Relies on the fragment manager listing fragments in page order.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        // Relies on the fragment's root view being the RecyclerView itself.
        RecyclerView list = (RecyclerView) fragment.getView();
        List<View> rows = new ArrayList<>();
        // Only attached children are read; with three ringtones that is every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.tv_ringtoneName));
        }
        return names;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
