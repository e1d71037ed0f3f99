/*
 * Click handler that moves to the previous find-in-page match; findNext(false) searches backward,
 * and a missing tab or WebView makes the click a no-op.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class FindPreviousClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    FindPreviousClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != null && activity.currentTab.getCurrentWebView() != null) {
            activity.currentTab.getCurrentWebView().findNext(false);
        }
    }
}
