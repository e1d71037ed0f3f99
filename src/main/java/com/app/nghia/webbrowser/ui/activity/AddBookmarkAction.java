/*
 * Click action that stores the URL captured at construction as a bookmark through the activity's
 * dataManager, then refreshes the bookmark list and reloads the current tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class AddBookmarkAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    AddBookmarkAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        this.activity.dataManager.addBookmark(this.url);
        this.activity.refreshBookmarks();
        this.activity.currentTab.reloadPage();
    }
}
