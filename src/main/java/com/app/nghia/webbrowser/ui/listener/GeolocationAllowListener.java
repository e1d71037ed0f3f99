package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.GeolocationPermissions;

import com.app.nghia.webbrowser.util.DialogUtils;

/**
 * Handles the user allowing a geolocation request.
 */
class GeolocationAllowListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeolocationAllowListener(ChromeClient chromeClient, GeolocationPermissions.Callback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(View view) {
        // Even when the user allows it, the site is denied unless the app holds fine location
        // permission; that denial is not retained, so the site may ask again once it is granted.
        if (DialogUtils.ensurePermissions(chromeClient.context, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION})) {
            this.callback.invoke(this.origin, true, true);
        } else {
            this.callback.invoke(this.origin, false, false);
        }
    }
}
