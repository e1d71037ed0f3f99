/*
 * Long-press listener that always runs the action stored as the third button action.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class BottomHomeLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;
    BottomHomeLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        // Unlike the first and second button listeners, this one does not check selectedIndex, so
        // the action runs in every state.
        activity.handleAction(activity.prefs.getThirdButtonAction());
        // Consumes the long press so the center button does not also receive a click.
        return true;
    }
}
