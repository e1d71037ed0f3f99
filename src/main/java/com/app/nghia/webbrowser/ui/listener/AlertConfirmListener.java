package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsResult;

/**
 * Tells JavaScript confirm and alert boxes to perform
 * the operation as they requested
 */
class AlertConfirmListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final JsResult result;

    AlertConfirmListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // Confirm resolves the dialog as accepted. For a confirm box, the page's confirm() returns
        // true.
        this.result.confirm();
    }
}
