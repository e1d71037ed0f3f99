/*
 * Loads the string FetchDataRunnable built. A null string loads nothing, and a set webViewTarget
 * takes it directly. Otherwise the current tab is reused when its URL is empty or internal, and a
 * new tab opens in every other case, including when there is no current tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.util.UrlUtils;

class FetchResultRunnable implements Runnable {
    final FetchDataRunnable task;
    final String url;
    FetchResultRunnable(FetchDataRunnable task, String url) {
        this.task = task;
        this.url = url;
    }
    @Override
    public void run() {
        if (this.url != null) {
            if (task.webViewTarget != null) {
                task.webViewTarget.loadUrl(this.url);
            } else if (task.activity.currentTab == null || (!task.activity.currentTab.getCurrentUrl().isEmpty() && !UrlUtils.isInternalPage(task.activity.currentTab.getCurrentUrl()))) {
                task.activity.openNewTab(task.type != 9, this.url);
            } else {
                task.activity.currentTab.loadUrl(this.url);
            }
        }
    }
}
