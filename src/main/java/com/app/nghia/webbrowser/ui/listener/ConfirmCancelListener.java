/*
 * Bound to the negative button of the confirm dialog built in ChromeClient.onJsConfirm; cancelling
 * the JsResult makes the page's confirm() call return false.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsResult;

/**
 * Tells JavaScript confirm boxes that the operation should
 * be canceled.
 */
class ConfirmCancelListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final JsResult result;

    ConfirmCancelListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        this.result.cancel();
    }
}
