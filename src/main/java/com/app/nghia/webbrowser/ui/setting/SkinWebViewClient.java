/*
 * When the skin preview page finishes loading and custom HTML is set, schedules a
 * SkinWebViewRunnable 500 ms later to recolor the background from the page.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SkinWebViewClient extends WebViewClient {
    final SkinSettings parent;
    final SkinSettings settings;

    SkinWebViewClient(SkinSettings parent, SkinSettings settings) {
        super();
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        // With empty custom HTML no task is posted.
        if (!settings.settings.getCustomHtml().isEmpty())
            (new Handler()).postDelayed(new SkinWebViewRunnable(this, this), 500L);
        super.onPageFinished(webview, s);
    }
}
