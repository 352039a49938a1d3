/*
 * showChoices builds four of these, and their order matches the choice indices that
 * SetRingtoneActivity branches on.
 */
package com.solrelio.superheroringtones.models;

/**
 * A choice of the "Set as" list: its icon and its name, which IconNameAdapter reads directly.
 */
public class IconItem {
    public int iconRes;
    public String name;

    public IconItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
