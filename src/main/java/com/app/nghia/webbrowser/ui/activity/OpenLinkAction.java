package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenLinkAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    OpenLinkAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Makes the same call as OpenImageAction, so the two actions behave identically.
        BrowserActivity.openUrlInPage(this.activity, this.url);
    }
}
