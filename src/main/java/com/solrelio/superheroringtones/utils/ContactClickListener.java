/*
 * SetRingtoneActivity implements this to write the tapped contact's ringtone.
 */
package com.solrelio.superheroringtones.utils;

import com.solrelio.superheroringtones.models.Contact;

/**
 * Told by ContactAdapter which contact was tapped.
 */
public interface ContactClickListener {
    void onContactClick(Contact contact);
}
