package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): an interstitial that never has an
 * ad, so isLoaded() answers false and the caller goes on without one.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing here, unlike the SDK, which fetches an ad asynchronously.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad; with no ad there is nothing to show. */
    public void show() {
    }
}
