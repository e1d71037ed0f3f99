/*
 * Dialog button handler that copies the captured URL to the clipboard through ClipboardUtils, with
 * no toast; the link dialogs in ClipboardUtils and DialogUtils use it.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.view.View;

final class CopyLinkListener implements View.OnClickListener {
    final Activity activity;

    final String url;

    CopyLinkListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copyToClipboard(activity, url);
    }

}
