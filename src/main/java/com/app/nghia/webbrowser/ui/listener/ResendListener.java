/*
 * Click handler for the resubmission dialog's positive button: sending the WebView's resend
 * message to its target makes the page reload with its form data posted again.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.os.Message;
import android.view.View;

// Listener for resending form data
class ResendListener implements View.OnClickListener {
    final Message message;
    final WebClient webClient;

    // Constructor
    ResendListener(WebClient webClient, Message message) {
        this.webClient = webClient;
        this.message = message;
    }

    // Send resend message
    @Override
    public void onClick(View view) {
        message.sendToTarget();
    }
}
