/*
 * Click handler that moves to the next find-in-page match in the current tab's WebView, doing
 * nothing when no tab or WebView exists.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class FindNextClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    FindNextClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != null && activity.currentTab.getCurrentWebView() != null) {
            activity.currentTab.getCurrentWebView().findNext(true);
        }
    }
}
