/*
 * Long-press handler that runs the first button action from preferences, but only while the
 * activity's selectedIndex is -1.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class BackLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    BackLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.selectedIndex == -1) {
            activity.handleAction(activity.prefs.getFirstButtonAction());
        }
        // The long press is consumed even when no action ran.
        return true;
    }
}
