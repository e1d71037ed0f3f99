package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class OpenLinkListener implements View.OnClickListener {
    final Activity activity;

    final String url;

    OpenLinkListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copyToClipboard((Context) activity, url);
    }

}
