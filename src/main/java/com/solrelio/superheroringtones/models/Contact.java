/*
 * Value holder filled from the contacts cursor in SetRingtoneActivity and passed back through
 * ContactClickListener when its row is tapped.
 */
package com.solrelio.superheroringtones.models;

/**
 * A contact of ContactsContract: its _ID, which the ringtone update selects by, and its name.
 */
public class Contact {
    private String id;
    private String name;

    public Contact(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
