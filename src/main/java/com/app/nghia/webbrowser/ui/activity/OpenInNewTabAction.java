/*
 * Click action that passes the captured URL to the static BrowserActivity.openInNewTab, giving it
 * the owning activity explicitly.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenInNewTabAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    OpenInNewTabAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        BrowserActivity.openInNewTab(this.activity, this.url);
    }
}
