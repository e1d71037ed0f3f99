/*
 * Long-press handler that runs the third configured button action with no selectedIndex check, and
 * consumes the press.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class HomeLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    HomeLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.handleAction(activity.prefs.getThirdButtonAction());
        return true;
    }
}
