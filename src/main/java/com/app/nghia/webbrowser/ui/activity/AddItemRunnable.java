/*
 * Adds the one bookmark it holds to the activity's dataManager when run, on whichever thread
 * executes it.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.model.BookmarkEntry;

class AddItemRunnable implements Runnable {
    final BrowserActivity activity;
    final BookmarkEntry bookmark;

    AddItemRunnable(BrowserActivity activity, BookmarkEntry bookmark) {
        this.activity = activity;
        this.bookmark = bookmark;
    }

    @Override
    public void run() {
        this.activity.dataManager.addBookmark(this.bookmark);
    }
}
