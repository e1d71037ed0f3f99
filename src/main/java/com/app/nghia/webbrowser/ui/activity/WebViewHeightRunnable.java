/*
 * Copies the current tab's web view height into activity.webViewHeight each time it runs.
 */
package com.app.nghia.webbrowser.ui.activity;

class WebViewHeightRunnable implements Runnable {
    final BrowserActivity outer;
    final BrowserActivity activity;
    WebViewHeightRunnable(BrowserActivity outer, BrowserActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    /**
     * The field is overwritten on every run, so it holds the last measured height.
     */
    @Override
    public void run() {
        // Must run after layout, since getHeight returns 0 before the view is laid out.
        this.activity.webViewHeight = this.activity.currentTab.getCurrentWebView().getHeight();
    }
}
