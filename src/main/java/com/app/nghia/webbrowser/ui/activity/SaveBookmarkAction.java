/*
 * Click action with the same three steps as AddBookmarkAction: add the captured URL as a bookmark
 * via dataManager, refresh the bookmarks, then reload the current tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class SaveBookmarkAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    SaveBookmarkAction(BrowserActivity activity, String url) {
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
