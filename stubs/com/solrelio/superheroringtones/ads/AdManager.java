/*
 * Stand-in for the interstitial ad service: it shows no ad, and only counts how often the app
 * asks for one.
 */
package com.solrelio.superheroringtones.ads;

public class AdManager {

    public int interstitialRequests;

    public void showInterstitialAd() {
        interstitialRequests++;
    }
}
