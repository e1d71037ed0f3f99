/*
 * Opens an image URL, captured at construction, through openNewTab. The call is identical to
 * DuplicateTabAction's, so the two differ only in the URL they are given.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenImageInNewTabAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    OpenImageInNewTabAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Passes true as the first flag, unlike OpenInBackgroundAction, which passes false.
        activity.openNewTab(true, url);
    }
}
