/*
 * Drives the splash screen under Robolectric, moving the main looper's clock by hand, and checks
 * the three ways it can end: its countdown running out, a touch, and a back press followed by
 * destroy. Each test asserts that MainActivity starts at most once and that nothing else starts in
 * the ten seconds after. launch() builds the splash screen from the manifest's launcher intent, so
 * the tests also fail if the launcher points at another activity.
 */
package com.solrelio.superheroringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.activities.SplashActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivtyTest {

    /**
     * setup() runs create, start, resume and the later lifecycle steps, so any countdown the
     * screen posts is already queued when this returns.
     */
    private Activity launch() {
        // The cast throws ClassCastException unless the manifest's application class is
        // MyApplications.
        MyApplications app = (MyApplications) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivty.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivty.class, launcher).setup().get();
    }

    @Test
    public void countdownOpensMainActivityOnceAfterThreeSeconds() {
        Activity splash = launch();
        ShadowActivity shadow = shadowOf(splash);
        // At 2900 ms nothing may have started yet. The next 200 ms bring the clock to 3100 ms,
        // just past the three-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a null after ten more seconds
        // means the countdown fired once and did not repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void touchOpensMainActivityAtOnceAndStopsTheCountdown() {
        Activity splash = launch();
        ShadowActivity shadow = shadowOf(splash);
        long now = SystemClock.uptimeMillis();
        // onTouchEvent is called directly with no idling, so MainActivity must start right away.
        // The arguments are downTime, eventTime, action, x, y and metaState.
        splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // If the touch had not cancelled the countdown, it would queue a second start within these
        // ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        // No launcher intent is used here, unlike launch(), so this test does not depend on the
        // manifest.
        ActivityController<SplashActivty> splash = Robolectric.buildActivity(SplashActivty.class).setup();
        splash.get().onBackPressed();
        // The null below covers both the back press itself and any countdown still queued after
        // destroy.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
