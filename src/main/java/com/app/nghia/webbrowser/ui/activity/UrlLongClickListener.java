/*
 * Long-press handler for an unfocused URL bar that focuses it and, when the clipboard holds text,
 * fills the bar with it and selects it.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.util.DialogUtils;

class UrlLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    UrlLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.urlBar.hasFocus()) {
            // Returning false while focused leaves the long press to the view's default handling.
            return false;
        }
        activity.urlBar.requestFocus();
        String text = DialogUtils.getClipboardText(
                activity);
        if (text != null && !text.isEmpty()) {
            activity.urlBar.setText(text);
            activity.urlBar.selectAll();
        }
        return true;
    }
}
