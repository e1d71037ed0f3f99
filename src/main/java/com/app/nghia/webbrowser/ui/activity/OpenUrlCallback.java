package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class OpenUrlCallback implements ClickAction {
    final BrowserActivity activity;
    final String url;
    OpenUrlCallback(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void execute() {
        // Passes false as the first openNewTab flag, unlike OpenUrlConfirmCallback, which passes
        // true.
        activity.openNewTab(false, url);
    }
}
