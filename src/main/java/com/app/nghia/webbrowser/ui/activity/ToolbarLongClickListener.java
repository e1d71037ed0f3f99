package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class ToolbarLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    ToolbarLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the same configured long-press action as MenuLongClickListener.
        activity.handleAction(activity.prefs.getFourthButtonAction());
        return true;
    }
}
