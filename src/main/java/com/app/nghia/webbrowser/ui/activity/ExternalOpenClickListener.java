/*
 * Click handler that hands its stored URL to DialogUtils.openInExternalApp along with a localized
 * string.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DialogUtils;

class ExternalOpenClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final String url;

    ExternalOpenClickListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The string is looked up at click time, so it follows the current locale.
        DialogUtils.openInExternalApp(activity, url,
                activity.getResources().getString(R.string.fk));
    }
}
