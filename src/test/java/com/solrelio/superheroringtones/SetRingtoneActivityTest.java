/*
 * Exercises the set screen as reached from a real row tap, so the intent and the shared filtered
 * list are the ones the app builds. The tests cover the shown page and its playback, one player
 * shared between pages, and the three default sounds pointing at a uri the system can open. They
 * also cover the write-settings detour and the contact flow through permissions to the stored
 * CUSTOM_RINGTONE. Contacts come from a ContactsProvider stub registered for the contacts
 * authority.
 */
package com.solrelio.superheroringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.solrelio.stubs.ContactsProvider;
import com.solrelio.superheroringtones.activities.MainActivity;
import com.solrelio.superheroringtones.activities.SetRingtoneActivity;
import com.solrelio.superheroringtones.utils.RingtoneProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;

public class SetRingtoneActivityTest extends AppTestBase {

    /** Opens the ringtone screen as a tap on a row of the Ringtone tab does, after a search. */
    private SetRingtoneActivity openFromRow(String search, int row) {
        // Starting MainActivity first lets the search fill the filtered list in MyApplications,
        // which the set screen then reads.
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.et_search)).setText(search);
        click(rows(main, 0).get(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The set screen is built from the intent MainActivity started, which carries position and
        // isFromFavorite.
        SetRingtoneActivity activity = Robolectric.buildActivity(SetRingtoneActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View currentPage(SetRingtoneActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only attached children are searched, so the page whose tag equals the current index
            // must be laid out.
            if (pager.getChildAt(i).getTag().equals(pager.getCurrentItem())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    private static AlertDialog choose(SetRingtoneActivity activity, int choice) {
        click(activity.findViewById(R.id.btn_set));
        // choice is the dialog item index: 0 ringtone, 1 notification, 2 alarm, 3 contact.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle();
        // Returns whatever dialog is latest after the click, which may be a new one that the
        // choice opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pageShowsTheTappedRingtoneAndPlaysAndPausesIt() throws Exception {
        // "theme" leaves Hero Theme and Villain Theme, so row 1 opens on Villain Theme.
        View page = currentPage(openFromRow("theme", 1));
        assertEquals("Villain Theme", text(page, R.id.tvTitle));

        click(page.findViewById(R.id.iv_play));
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(source(context, R.raw.villain_theme), shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(shown(page, R.id.iv_pause));
        idleFor(600);
        ProgressBar bar = page.findViewById(R.id.progressBar);
        // Progress here arrives from another thread, so the test sleeps in real time and drains
        // the looper until the bar moves, for up to 40 tries of 50 ms.
        for (int tries = 0; tries < 40 && bar.getProgress() == 0; tries++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(3000, bar.getMax());
        assertTrue(bar.getProgress() >= 600);

        click(page.findViewById(R.id.iv_pause));
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertTrue(shown(page, R.id.iv_play));
        // Same wait, this time for the reset to 0 after pause.
        for (int tries = 0; tries < 40 && bar.getProgress() != 0; tries++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void anotherPageTakesOverThePlayerAndASongThatEndsShowsPlayAgain() throws Exception {
        SetRingtoneActivity activity = openFromRow("", 0);
        click(currentPage(activity).findViewById(R.id.iv_play));
        MediaPlayer first = MainActivity.mediaPlayer;
        ProgressBar firstBar = currentPage(activity).findViewById(R.id.progressBar);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        click(currentPage(activity).findViewById(R.id.iv_play));
        // END is the state after release, so starting the second page released the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        idleFor(500);
        // The first page's progress thread polls every 200 ms.
        Thread.sleep(600);
        // The first page's bar must return to 0 once its player is gone.
        assertEquals(0, firstBar.getProgress());

        // With 500 and 600 ms advanced, Hero Alarm's 1000 ms have passed, so its page shows play
        // again.
        idleFor(600);
        View page = currentPage(activity);
        assertEquals("Hero Alarm", text(page, R.id.tvTitle));
        assertTrue(shown(page, R.id.iv_play));
        assertFalse(shown(page, R.id.iv_pause));
    }

    @Test
    public void choicesSetTheDefaultSoundsToARingtoneTheSystemCanOpen() throws Exception {
        SetRingtoneActivity activity = openFromRow("", 0);
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int choice = 0; choice < types.length; choice++) {
            choose(activity, choice);
            // Each choice must land in its own RingtoneManager slot, all pointing at the first
            // ringtone's provider uri.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, types[choice]);
            assertEquals(RingtoneProvider.uriFor("hero_theme"), uri);
        }
        // What the system checks before it takes the uri, and what its player reads.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        // The content resolver resolves this through RingtoneProvider.getType.
        assertTrue(context.getContentResolver().getType(uri).startsWith("audio/"));
        try (InputStream played = context.getContentResolver().openInputStream(uri);
             InputStream raw = context.getResources().openRawResource(R.raw.hero_theme)) {
            // The bytes read through the content uri must equal the raw file itself.
            assertArrayEquals(raw.readAllBytes(), played.readAllBytes());
        }
    }

    @Test
    public void withoutWriteSettingsTheSettingsScreenOpensInstead() {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // MODE_ERRORED on the write-settings app op makes Settings.System.canWrite return false.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        SetRingtoneActivity activity = openFromRow("", 0);
        choose(activity, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
        // Nothing was stored, so the default stays null.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void contactChoiceAsksForContactsThenSetsTheTappedContactsRingtone() {
        // Registers the stub under the contacts authority, so the test and the activity both reach
        // it through the content resolver.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (String name : new String[]{"Diana", "Bruce"}) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
            context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
        }
        // "alarm" leaves only Hero Alarm, whose id the stored uri must carry.
        SetRingtoneActivity activity = openFromRow("alarm", 0);
        AlertDialog choices = choose(activity, 3);
        String[] contactsPermissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // The permissions are not granted yet, so choosing contacts asks for both and opens no
        // list, which leaves the choices dialog latest.
        assertArrayEquals(contactsPermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(choices, ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(MyApplications.getInstance()).grantPermissions(contactsPermissions);
        // Calls the result directly with both granted, as the system would after the grant; 0 is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1, contactsPermissions, new int[]{0, 0});
        idle();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Two rows sorted by name, with Bruce before Diana although he was inserted second; the
        // mark view shows each name's first letter.
        assertEquals(2, list.getChildCount());
        assertEquals("Bruce", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("B", text(list.getChildAt(0), R.id.mark));
        assertEquals("Diana", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("D", text(list.getChildAt(1), R.id.mark));

        // Tapping Diana, the second row, must change only her contact.
        click(list.getChildAt(1).findViewById(R.id.tv_name));
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            cursor.moveToFirst();
            assertEquals("Bruce", cursor.getString(0));
            // Bruce was not tapped, so his ringtone stays null.
            assertNull(cursor.getString(1));
            cursor.moveToNext();
            assertEquals(RingtoneProvider.uriFor("hero_alarm").toString(), cursor.getString(1));
        }
    }
}
