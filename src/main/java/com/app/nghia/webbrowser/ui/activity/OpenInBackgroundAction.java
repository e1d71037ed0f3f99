/*
 * Opens the URL captured at construction through openNewTab with the first flag false; otherwise
 * it matches the new-tab actions that pass true.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenInBackgroundAction implements ClickAction {
    final BrowserActivity activity;
    final String url;
    OpenInBackgroundAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void execute() {
        // Passes false as the first openNewTab flag, unlike OpenImageInNewTabAction, which passes
        // true.
        activity.openNewTab(false, url);
    }
}
