/*
 * Click handler that calls updateEntry with the stored URL and an empty string, then refreshes the
 * bookmark list and reloads the current tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class DeleteBookmarkClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final String url;

    DeleteBookmarkClickListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.dataManager.updateEntry(url, "");
        activity.refreshBookmarks();
        activity.currentTab.reloadPage();
    }
}
