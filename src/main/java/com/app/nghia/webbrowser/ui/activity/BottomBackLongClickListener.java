/*
 * Long-press listener that runs the action stored as the first button action.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class BottomBackLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;
    BottomBackLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        // Only acts when selectedIndex is -1, but the press is consumed either way.
        if (activity.selectedIndex == -1) {
            // The action code is read from preferences on each press, so a changed setting takes
            // effect without a new listener.
            activity.handleAction(activity.prefs.getFirstButtonAction());
        }
        return true;
    }
}
