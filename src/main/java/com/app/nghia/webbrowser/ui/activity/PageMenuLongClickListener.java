/*
 * Long-press listener that runs the action the preferences store as the fifth button action,
 * reading it anew on each press.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class PageMenuLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;
    PageMenuLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        activity.handleAction(activity.prefs.getFifthButtonAction());
        // Returning true consumes the long press, so the view does not also fire a click.
        return true;
    }
}
