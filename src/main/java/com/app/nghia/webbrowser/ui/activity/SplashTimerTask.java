/*
 * Runs on the Timer's thread at timeout. It sets paused first so a late ad is not shown, then
 * posts SplashTimeoutRunnable.
 */
package com.app.nghia.webbrowser.ui.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashActivity activity;
    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.paused = true;
        activity.runOnUiThread(new SplashTimeoutRunnable(this));
    }
}
