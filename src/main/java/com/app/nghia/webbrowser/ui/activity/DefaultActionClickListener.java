/*
 * On each click, passes the activity to UrlUtils.openDefaultAppsSettings and does nothing else.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.util.UrlUtils;

class DefaultActionClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    DefaultActionClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        UrlUtils.openDefaultAppsSettings(activity);
    }
}
