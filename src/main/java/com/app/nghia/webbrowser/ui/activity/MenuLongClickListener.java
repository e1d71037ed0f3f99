package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class MenuLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    MenuLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the same configured long-press action as ToolbarLongClickListener.
        activity.handleAction(activity.prefs.getFourthButtonAction());
        return true;
    }
}
