/*
 * Click handler for the certificate error dialog's negative button: cancelling the SslErrorHandler
 * makes the WebView stop loading the resource whose certificate failed.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.SslErrorHandler;

// Listener for canceling SSL errors
class SslCancelListener implements View.OnClickListener {
    final SslErrorHandler handler;
    final WebClient webClient;

    // Constructor
    SslCancelListener(WebClient webClient, SslErrorHandler handler) {
        this.webClient = webClient;
        this.handler = handler;
    }

    // Cancel SSL error
    @Override
    public void onClick(View view) {
        handler.cancel();
    }
}
