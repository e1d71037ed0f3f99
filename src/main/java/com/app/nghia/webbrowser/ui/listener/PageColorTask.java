/*
 * Runs once, about 300 ms after a page finishes loading, to sample the page's color and apply it
 * to the current tab's WebView and, if that view is visible, to the toolbar. It reads and writes
 * the tab controller's shared colorUpdatePending, pageColor and pageDomain fields, which
 * onPageStarted sets up beforehand.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.webkit.WebView;

import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

// Task to update the page's theme color based on its content
class PageColorTask implements Runnable {
    final WebView view;
    final WebClient webClient;

    // Constructor
    PageColorTask(WebClient webClient, WebView view) {
        this.webClient = webClient;
        this.view = view;
    }

    // Run the color update task
    @Override
    public void run() {
        // Work happens only when onPageStarted flagged a pending update or the sampled color
        // differs from the stored one.
        if (webClient.tabController.colorUpdatePending || webClient.tabController.pageColor != DisplayUtils.getPageColor(view)) {
            webClient.tabController.pageDomain = UrlUtils.getDomain(view.getUrl());
            // Without a domain nothing is applied and the pending flag stays set.
            if (webClient.tabController.pageDomain != null && !webClient.tabController.pageDomain.isEmpty()) {
                webClient.tabController.pageColor = DisplayUtils.getPageColor(view);
                webClient.tabController.webViews.get(webClient.tabController.currentId).setWebColor(webClient.tabController.pageColor);
                if (webClient.tabController.webViews.get(webClient.tabController.currentId).isShown()) {
                    webClient.tabController.browserCallback.setToolbarColor(webClient.tabController.pageColor);
                }
                webClient.tabController.colorUpdatePending = false;
            }
        }
    }
}
