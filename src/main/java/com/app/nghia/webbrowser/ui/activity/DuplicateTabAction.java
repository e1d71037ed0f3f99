/*
 * Opens the given URL in a new tab when executed. The URL is captured when the action is created,
 * not read from the current tab at run time.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class DuplicateTabAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    DuplicateTabAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Opens a new tab with flag true, the same call OpenImageInNewTabAction makes; nothing is
        // reloaded.
        activity.openNewTab(true, url);
    }
}
