package com.app.nghia.webbrowser.database;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.nghia.webbrowser.ui.browser.BrowserCallbacks;

/**
 * Handler that loads the URL carried in a message's data.
 * <p/>
 * Ensures the host activity implements {@link BrowserCallbacks}.
 */
public class UrlHandler extends Handler {
    private BrowserCallbacks controller;

    public UrlHandler(Context context) {
        try {
            controller = (BrowserCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BrowserController");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        controller.loadUrl(msg.getData().getString("url"));
    }
}
