/*
 * Passes the confirmed title and domain to updateEntry, ignoring the URL, then refreshes the
 * bookmark list and reloads the current tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

class HistoryEditCallback implements InputResultCallback {
    final BrowserActivity activity;

    HistoryEditCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputConfirmed(String title, String url, String domain) {
        activity.dataManager.updateEntry(title, domain);
        activity.refreshBookmarks();
        activity.currentTab.reloadPage();
    }
}
