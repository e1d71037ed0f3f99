package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final String url;

    OpenUrlClickListener(final BrowserActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Opens the url fixed at construction in a new tab.
        activity.openNewTab(true, url);
    }
}
