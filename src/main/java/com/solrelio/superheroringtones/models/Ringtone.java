/*
 * Plain model that lists and pages share. Name and resId are fixed; the favourite flag comes from
 * FavoriteManager.
 */
package com.solrelio.superheroringtones.models;

/**
 * One ringtone of res/raw. The id is the resource's entry name, which stays the same across
 * builds, so FavoriteManager keys favourites by it.
 */
public class Ringtone {
    private String id;
    private String name;
    private int resId;
    /**
     * Not persisted; every new list from AppUtils starts with it false.
     */
    private boolean playing;
    private boolean favorite;

    public Ringtone(String id, String name, int resId, boolean favorite) {
        this.id = id;
        this.name = name;
        this.resId = resId;
        this.favorite = favorite;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Changes only this object; FavoriteManager must be written separately for the flag to last.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
