/*
 * Asks the user to confirm before the browser history is cleared. execute shows a confirm dialog,
 * and its listener, ClearHistoryClickListener, does the clearing through the activity kept here.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

/**
 * Shows a confirmation dialog before clearing
 */
class ClearHistoryAction implements ClickAction {
    /**
     * Read by ClearHistoryClickListener through its back reference, so it stays package-visible.
     */
    final BrowserActivity activity;

    ClearHistoryAction(BrowserActivity host) {
        activity = host;
    }

    @Override
    public void execute() {
        // Nothing is cleared here; the history is cleared only when the user confirms and the
        // click listener runs.
        DialogUtils.showConfirmDialog(activity,
                activity.getResources().getString(R.string.i),
                activity.getResources().getString(R.string.bu),
                new ClearHistoryClickListener(this));
    }
}
