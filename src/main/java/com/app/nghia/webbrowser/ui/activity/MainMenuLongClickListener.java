/*
 * Long-press listener that runs the action stored in preferences as the fourth button action.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class MainMenuLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    MainMenuLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the same configured long-press action as BottomMainMenuLongClickListener.
        activity.handleAction(activity.prefs.getFourthButtonAction());
        // The preference is read on every press, so a changed setting applies without recreating
        // the listener.
        return true;
    }
}
