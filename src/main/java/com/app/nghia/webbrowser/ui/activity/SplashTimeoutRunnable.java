/*
 * Opens the browser on the UI thread once the splash timeout fires.
 */
package com.app.nghia.webbrowser.ui.activity;

class SplashTimeoutRunnable implements Runnable {
    final SplashTimerTask task;
    SplashTimeoutRunnable(SplashTimerTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.activity.openBrowser();
    }
}
