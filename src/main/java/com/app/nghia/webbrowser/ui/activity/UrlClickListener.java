package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final String url;

    UrlClickListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored string to loadUrl unchanged on every click.
        activity.loadUrl(url);
    }
}
