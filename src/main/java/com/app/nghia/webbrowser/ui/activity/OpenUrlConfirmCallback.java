package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenUrlConfirmCallback implements ClickAction {
    final BrowserActivity activity;
    final String url;

    OpenUrlConfirmCallback(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Passes true as the first flag, unlike OpenUrlCallback, which passes false.
        activity.openNewTab(true, url);
    }
}
