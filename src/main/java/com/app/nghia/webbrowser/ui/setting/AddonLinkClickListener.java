/*
 * Opens a fixed URL when the attached view is clicked, passing the AddonsSettings context cast to
 * an Activity to DialogUtils.openUrl.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.view.View;

import com.app.nghia.webbrowser.util.DialogUtils;

class AddonLinkClickListener implements View.OnClickListener {
    final String url;
    final AddonsSettings settings;

    AddonLinkClickListener(AddonsSettings settings, String url) {
        this.settings = settings;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // settings.context must be an Activity here, or the cast throws ClassCastException.
        DialogUtils.openUrl((Activity) settings.context, url);
    }
}
