/*
 * WebView subclass whose loadUrl adds the Do-Not-Track header chosen through setDoNotTrack.
 * setDoNotTrack must be called before the loads it should affect.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

/**
 * The web view of a tab: keeps the page colour and, when Do-Not-Track is on, sends "DNT: 1" with
 * its loads.
 */
public class BrowserWebView extends WebView {
    private int webColor = Color.WHITE;
    /**
     * Null while Do-Not-Track is off; loadUrl then uses the plain single-argument load.
     */
    private Map<String, String> extraHeaders;

    public BrowserWebView(Context context) {
        super(context);
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setDoNotTrack(boolean doNotTrack) {
        // singletonMap is immutable, so the header map cannot change after it is set.
        extraHeaders = doNotTrack ? Collections.singletonMap("DNT", "1") : null;
    }

    @Override
    public void loadUrl(String url) {
        if (extraHeaders != null) {
            super.loadUrl(url, extraHeaders);
        } else {
            super.loadUrl(url);
        }
    }
}
