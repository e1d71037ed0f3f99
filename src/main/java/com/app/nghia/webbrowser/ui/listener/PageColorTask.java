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
        if (webClient.tabController.unusedFlagT || webClient.tabController.unusedInt != DisplayUtils.getPageColor(view)) {
            webClient.tabController.unusedString = UrlUtils.getDomain(view.getUrl());
            if (webClient.tabController.unusedString != null && !webClient.tabController.unusedString.isEmpty()) {
                webClient.tabController.unusedInt = DisplayUtils.getPageColor(view);
                webClient.tabController.webViews.get(webClient.tabController.currentId).setWebColor(webClient.tabController.unusedInt);
                if (webClient.tabController.webViews.get(webClient.tabController.currentId).isShown()) {
                    webClient.tabController.browserCallback.setToolbarColor(webClient.tabController.unusedInt);
                }
                webClient.tabController.unusedFlagT = false;
            }
        }
    }
}
