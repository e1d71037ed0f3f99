/*
 * Samples the color of the settings' web view with DisplayUtils.getPageColor and applies it as
 * background color; an IOException is printed and ignored.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.util.DisplayUtils;

import java.io.IOException;

class SkinWebViewRunnable implements Runnable {
    final SkinWebViewClient parentClient;
    final SkinWebViewClient client;

    SkinWebViewRunnable(SkinWebViewClient parentClient, SkinWebViewClient client) {
        this.parentClient = parentClient;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // Runs 500 ms after page load, posted by SkinWebViewClient.
            client.settings.applyBackgroundColor(DisplayUtils.getPageColor(client.settings.webView));
            return;
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
            return;
        }
    }
}
