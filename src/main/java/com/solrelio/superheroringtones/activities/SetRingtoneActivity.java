/*
 * Builds a ViewPager over the same list the tapped row came from, so the intent's position lands
 * on that ringtone, and then lets the user apply the shown page's sound. The first three choices
 * go to RingtoneManager defaults and need the write-settings grant. The fourth reads contacts
 * after a runtime permission request and writes CUSTOM_RINGTONE for the contact tapped. Both paths
 * pass a RingtoneProvider content uri built from the current page's ringtone id.
 */
package com.solrelio.superheroringtones.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.solrelio.superheroringtones.MyApplications;
import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.adaptr.ContactAdapter;
import com.solrelio.superheroringtones.adaptr.IconNameAdapter;
import com.solrelio.superheroringtones.adaptr.SongPagerAdapter;
import com.solrelio.superheroringtones.fragments.FavoritFragment;
import com.solrelio.superheroringtones.models.Contact;
import com.solrelio.superheroringtones.models.IconItem;
import com.solrelio.superheroringtones.models.Ringtone;
import com.solrelio.superheroringtones.utils.ContactClickListener;
import com.solrelio.superheroringtones.utils.RingtoneProvider;

import java.util.ArrayList;

/**
 * One page per ringtone of the list the tapped row came from, and a choice that sets the shown
 * ringtone as the phone's ringtone, notification or alarm sound, or as a contact's ringtone.
 */
public class SetRingtoneActivity extends Activity implements ContactClickListener {

    /**
     * Matched by index to the first three items in showChoices; a choice at or past its length
     * means the contact item.
     */
    private static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
    /**
     * Both are requested together, and showContacts queries only when both are granted.
     */
    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * In the non-favourite cases this is the very list MyApplications holds, since the field is
     * assigned and not copied.
     */
    ArrayList<Ringtone> ringtones;
    ViewPager viewPager;
    /**
     * Kept so onContactClick can dismiss the contact list; only showContacts sets it.
     */
    AlertDialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ringtone);
        // position indexes the list that the row was shown in.
        if (getIntent().getBooleanExtra("isFromFavorite", false)) {
            // Built the same way the Favorite tab builds its rows, so the position matches that
            // tab's order.
            ringtones = FavoritFragment.getFavorites(this);
        } else if (MyApplications.getInstance().filteredRingtones != null) {
            ringtones = MyApplications.getInstance().filteredRingtones;
        } else {
            ringtones = MyApplications.getInstance().ringtones;
        }
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SongPagerAdapter(this, ringtones));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    void showChoices() {
        IconItem[] items = {
                new IconItem(R.drawable.ic_ringtone, "Phone ringtone"),
                new IconItem(R.drawable.ic_notification, "Notification"),
                new IconItem(R.drawable.ic_alarm, "Alarm"),
                new IconItem(R.drawable.ic_contact, "Contact ringtone")};
        new AlertDialog.Builder(this)
                .setAdapter(new IconNameAdapter(this, R.layout.itm_icon, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which runs from 0 to 3: 0 ringtone, 1 notification and 2 alarm go
                        // through TYPES, and 3 opens contacts.
                        if (which < TYPES.length) {
                            setAsDefault(TYPES[which]);
                        } else {
                            showContacts();
                        }
                    }
                })
                .show();
    }

    /** The shown page's audio, as a uri that the system's players open. */
    Uri currentUri() {
        // Reads the pager's current item at call time, so it follows the page the user swiped to,
        // not the one the screen opened on.
        return RingtoneProvider.uriFor(ringtones.get(viewPager.getCurrentItem()).getId());
    }

    void setAsDefault(int type) {
        // Without the write-settings grant the user is sent to the screen that gives it.
        if (!Settings.System.canWrite(this)) {
            // Nothing is set on this path; the user must pick the choice again after granting.
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(this, type, currentUri());
        Toast.makeText(this, "Sound set", Toast.LENGTH_SHORT).show();
    }

    void showContacts() {
        for (String permission : CONTACT_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // If either permission is missing, both are requested; the answer comes back to
                // onRequestPermissionsResult, which calls this again.
                requestPermissions(CONTACT_PERMISSIONS, 1);
                return;
            }
        }
        ArrayList<Contact> contacts = new ArrayList<>();
        // Sorted by display name. Column 0 is _ID and column 1 the name, in the order the Contact
        // constructor takes them.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        // A null cursor leaves the list empty, and the dialog still opens.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        // No item listener here: taps come back through ContactAdapter to onContactClick, because
        // this activity is passed as its listener.
        contactDialog = new AlertDialog.Builder(this)
                .setAdapter(new ContactAdapter(this, R.layout.itm_contact, contacts, this), null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request gives no results: ask no more then.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The loop passes without returning on an empty array, so this length test is what stops
        // the cancelled case.
        if (grantResults.length > 0) {
            showContacts();
        }
    }

    @Override
    public void onContactClick(Contact contact) {
        ContentValues values = new ContentValues();
        // The value is the shown page's content uri as a string; the test reads it back as
        // RingtoneProvider.uriFor of the id.
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, currentUri().toString());
        // Selects by _ID, so only the tapped contact changes.
        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                ContactsContract.Contacts._ID + "=?", new String[]{contact.getId()});
        // Relies on showContacts having set contactDialog before any contact can be tapped.
        contactDialog.dismiss();
        Toast.makeText(this, "Ringtone set for " + contact.getName(), Toast.LENGTH_SHORT).show();
    }
}
