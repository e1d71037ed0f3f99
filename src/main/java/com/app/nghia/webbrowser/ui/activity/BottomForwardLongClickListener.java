/*
 * Long-press listener that runs the action stored as the second button action.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class BottomForwardLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;
    BottomForwardLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        // Skipped while selectedIndex is not -1; true is still returned, so no click follows.
        if (activity.selectedIndex == -1) {
            // The code is read from preferences at press time, and handleAction decides what it
            // does.
            activity.handleAction(activity.prefs.getSecondButtonAction());
        }
        return true;
    }
}
