package com.app.nghia.webbrowser.ui.activity;

import android.webkit.WebView;

import com.app.nghia.webbrowser.ui.page.StorageHelper;

import java.io.IOException;

class LoadPageRunnable implements Runnable {
    final BrowserActivity activity;
    final String url;
    final boolean inCurrentTab;
    final WebView webView;
    LoadPageRunnable(BrowserActivity activity, String url, boolean inCurrentTab, WebView webView) {
        this.activity = activity;
        this.url = url;
        this.inCurrentTab = inCurrentTab;
        this.webView = webView;
    }
    @Override
    public void run() {
        // Stays null if building the page throws.
        String pageSource = null;
        try {
            pageSource = StorageHelper.buildBookmarkPage(activity, url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The page is built on the calling thread and loaded on the UI thread. A page that could
        // not be built is not loaded.
        if (pageSource != null) {
            activity.runOnUiThread(new LoadPageResultRunnable(this, pageSource));
        }
    }
}
