/*
 * Click action that loads its stored URL in the current tab after passing it through
 * UrlBuilder.build with the activity.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.config.UrlBuilder;
import com.app.nghia.webbrowser.ui.widget.ClickAction;

class LoadUrlAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    LoadUrlAction(final BrowserActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        activity.currentTab.loadUrl(UrlBuilder.build(
                activity, url));
    }
}
