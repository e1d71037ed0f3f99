/*
 * Saves the activity's current bookmark on click, then dismisses the bookmark popup and refreshes
 * the bookmark list.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class AddBookmarkClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    AddBookmarkClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dataManager.saveBookmark(activity.getBookmark());
        activity.bookmarkPopup.dismiss();
        activity.refreshBookmarks();
        // The tab may be absent, so the reload is skipped rather than dereferencing null.
        if (activity.currentTab != null) {
            activity.currentTab.reloadPage();
        }
    }
}
