/*
 * Loads the page LoadPageRunnable built, on the UI thread. In the tab branch the current tab is
 * reused when its URL is empty or an internal page. Otherwise, or with no current tab,
 * openNewTab(true, content) opens it in a new tab. The other branch loads it straight into the
 * given WebView.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.util.UrlUtils;

class LoadPageResultRunnable implements Runnable {
    final LoadPageRunnable task;
    final String content;
    LoadPageResultRunnable(LoadPageRunnable task, String content) {
        this.task = task;
        this.content = content;
    }
    @Override
    public void run() {
        // Targets the current tab unless a specific WebView was given and inCurrentTab is false.
        if (task.inCurrentTab || task.webView == null) {
            if (task.activity.currentTab == null || (!task.activity.currentTab.getCurrentUrl().isEmpty() && !UrlUtils.isInternalPage(task.activity.currentTab.getCurrentUrl()))) {
                task.activity.openNewTab(true, content);
            } else {
                task.activity.currentTab.loadUrl(content);
            }
        } else {
            task.webView.loadUrl(content);
        }
    }
}
