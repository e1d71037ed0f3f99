/*
 * Bound to the negative button of the onbeforeunload dialog built in ChromeClient; cancelling the
 * JsResult keeps the current page and stops the navigation that raised the dialog.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsResult;

/**
 * Will cancel the onbeforeunload JS hook
 */
class BeforeUnloadCancelListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final JsResult result;

    BeforeUnloadCancelListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        this.result.cancel();
    }
}
