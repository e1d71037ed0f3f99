/*
 * Loads an image URL through the static BrowserActivity.openUrlInPage helper, passing the activity
 * and the URL captured at construction.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenImageAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    OpenImageAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Makes the same call as OpenLinkAction, so the two actions behave identically.
        BrowserActivity.openUrlInPage(this.activity, this.url);
    }
}
