/*
 * Click handler for the certificate error dialog's positive button: calling proceed on the
 * SslErrorHandler lets the WebView keep loading despite the reported certificate error.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.SslErrorHandler;

// Listener for proceeding with SSL errors
class SslProceedListener implements View.OnClickListener {
    final SslErrorHandler handler;
    final WebClient webClient;

    // Constructor
    SslProceedListener(WebClient webClient, SslErrorHandler handler) {
        this.webClient = webClient;
        this.handler = handler;
    }

    // Continue loading despite SSL error
    @Override
    public void onClick(View view) {
        handler.proceed();
    }
}
