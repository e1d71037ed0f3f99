/*
 * Shows the splash interstitial as soon as it loads, unless SplashTimerTask has already set
 * paused. The timer is cancelled first so its scheduled timeout does not run. A failed load does
 * nothing and leaves the timer running.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SplashActivity activity;
    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
    @Override
    public void onAdLoaded() {
        if (!this.activity.paused) {
            this.activity.timer.cancel();
            this.activity.interstitialAd.show();
        }
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }
}
