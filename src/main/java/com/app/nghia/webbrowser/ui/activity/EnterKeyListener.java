/*
 * Key listener for the URL bar that submits the typed text on Enter and swallows the menu key; any
 * other key falls through to default handling.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final BrowserActivity activity;

    EnterKeyListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent evt) {
        switch (keyCode) {
            // Enter loads the trimmed text once, on its key-up, and hands focus back to the page.
            case KeyEvent.KEYCODE_ENTER:
                // Returning true for the down event as well keeps it from reaching other handlers.
                if (evt.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                activity.setUrlBarMode(1);
                String text = activity.urlBar.getText().toString().trim();
                activity.loadUrl(text);
                if (activity.currentTab != null) {
                    activity.currentTab.requestWebViewFocus();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                // Returning true keeps the menu key from going on to other handlers.
                return true;
        }
        return false;
    }
}
