package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsResult;

/**
 * Tells JavaScript confirm and alert boxes to cancel the operation
 */
class AlertCancelListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final JsResult result;

    AlertCancelListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // Cancel resolves the dialog as dismissed. For a confirm box, the page's confirm() returns
        // false.
        this.result.cancel();
    }
}
