/*
 * Maps a swipe selection to one of two actions stored in preferences: position 0 runs the first
 * option action, position 1 the second.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ItemSelectListener;

class SwipeActionListener implements ItemSelectListener {
    final BrowserActivity activity;

    SwipeActionListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // Only positions 0 and 1 have actions; any other position does nothing.
        if (position == 0) {
            // Actions are read from preferences on each selection, so changes take effect at once.
            activity.handleAction(activity.prefs.getFirstOptionAction());
        } else if (position == 1) {
            activity.handleAction(activity.prefs.getSecondOptionAction());
        }
    }
}
