/*
 * Click listener that records in the preferences that the prompt is no longer enabled.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class PromptDismissListener implements View.OnClickListener {
    final BrowserActivity activity;
    PromptDismissListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Only turns the prompt off; the browser mode is left unchanged.
        activity.prefs.setPromptEnabled(false);
    }
}
