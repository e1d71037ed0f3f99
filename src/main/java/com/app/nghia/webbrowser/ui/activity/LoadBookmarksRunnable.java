/*
 * Adds the bookmarks BookmarkReader returns to dataManager, then recursively deletes the file
 * FileUtils.getBookmarkFile names, then refreshes the activity's bookmarks. Finally it posts
 * RefreshIfCheckedRunnable to the UI thread. The delete runs only after readBookmarks has
 * returned.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.database.BookmarkReader;
import com.app.nghia.webbrowser.util.FileUtils;

class LoadBookmarksRunnable implements Runnable {
    final BrowserActivity activity;
    LoadBookmarksRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dataManager.addBookmarks(new BookmarkReader(this.activity).readBookmarks());
        FileUtils.deleteRecursively(FileUtils.getBookmarkFile(this.activity));
        this.activity.refreshBookmarks();
        this.activity.runOnUiThread(new RefreshIfCheckedRunnable(this));
    }
}
