/*
 * Asks for confirmation before the current tab's resource log is cleared, with the same title and
 * message resources as ClearHistoryAction. The listener created here does the clearing.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

class ClearPageLogAction implements ClickAction {
    /**
     * Read by ClearPageLogClickListener through owner.activity.
     */
    final BrowserActivity activity;

    ClearPageLogAction(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Only asks for confirmation here. The log is cleared in ClearPageLogClickListener, and only
        // when the user confirms.
        DialogUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.i), activity.getResources().getString(R.string.bu), new ClearPageLogClickListener(this));
    }

}
