/*
 * Each click passes the same urls array, held by reference since construction, to
 * activity.openUrls.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

class MultiItemClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final String[] urls;
    MultiItemClickListener(BrowserActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }
    @Override
    public void onClick(View v) {
        activity.openUrls(urls);
    }
}
