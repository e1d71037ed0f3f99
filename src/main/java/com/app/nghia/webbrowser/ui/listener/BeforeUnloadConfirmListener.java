/*
 * Bound to the positive button of the onbeforeunload dialog built in ChromeClient; confirming the
 * JsResult lets the pending navigation leave the page.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsResult;

/**
 * Will follow through with the onbeforeunload JS hook
 */
class BeforeUnloadConfirmListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final JsResult result;

    BeforeUnloadConfirmListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        this.result.confirm();
    }
}
