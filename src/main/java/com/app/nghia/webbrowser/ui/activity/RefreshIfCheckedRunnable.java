/*
 * Runs on the UI thread after a bookmark import and reloads the current tab only when
 * UrlUtils.isSpecialPage matches its URL with argument 2 or 1.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.util.UrlUtils;

class RefreshIfCheckedRunnable implements Runnable {
    final LoadBookmarksRunnable task;
    RefreshIfCheckedRunnable(LoadBookmarksRunnable task) {
        this.task = task;
    }
    @Override
    public void run() {
        if (UrlUtils.isSpecialPage(task.activity, task.activity.currentTab.getCurrentUrl(), 2) || UrlUtils.isSpecialPage(task.activity, task.activity.currentTab.getCurrentUrl(), 1)) {
            task.activity.currentTab.reloadPage();
        }
    }
}
