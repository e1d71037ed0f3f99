/*
 * Click handler for the form resubmission dialog's negative button: it sends the WebView's
 * dontResend message to its target, so the reload goes ahead without posting the form data again.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.os.Message;
import android.view.View;

// Listener for canceling form resubmission
class DontResendListener implements View.OnClickListener {
    final Message message;
    final WebClient webClient;

    // Constructor
    DontResendListener(WebClient webClient, Message message) {
        this.webClient = webClient;
        this.message = message;
    }

    // Send "don't resend" message
    @Override
    public void onClick(View view) {
        message.sendToTarget();
    }
}
