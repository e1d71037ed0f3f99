/*
 * Long-press handler for the bottom bar's main-menu button. It runs the fourth button's configured
 * action through BrowserActivity.handleAction and returns true to consume the press, so no click
 * follows.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class BottomMainMenuLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    BottomMainMenuLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the same configured long-press action as MainMenuLongClickListener.
        activity.handleAction(activity.prefs.getFourthButtonAction());
        return true;
    }
}
