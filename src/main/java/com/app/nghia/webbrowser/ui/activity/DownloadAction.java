/*
 * Click action that downloads its stored URL through UrlUtils.startDownload, using the current
 * tab's user agent.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.UrlUtils;

class DownloadAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    DownloadAction(final BrowserActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // The other arguments are fixed literals, so every download started here passes the same
        // values.
        UrlUtils.startDownload(activity, url, activity.currentTab.getUserAgent(), "attachment", null, null, 0L, true);
    }
}
