package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.UrlUtils;

class DownloadImageAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    DownloadImageAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        UrlUtils.startDownload(activity, url, activity.currentTab.getUserAgent(), "attachment", "image/*", null, 0L, true);
    }
}
