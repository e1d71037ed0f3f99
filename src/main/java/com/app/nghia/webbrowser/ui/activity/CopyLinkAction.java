/*
 * Click action that hands the captured URL to DialogUtils.showLinkDialog with the fl string;
 * ToolbarClickListener uses the same helper with the fk string for the page's own URL.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

class CopyLinkAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    CopyLinkAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        DialogUtils.showLinkDialog(activity, url, activity.getResources().getString(R.string.fl));
    }
}
