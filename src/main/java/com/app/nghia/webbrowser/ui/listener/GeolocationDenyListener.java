/*
 * Bound to the negative button of the geolocation dialog built in ChromeClient. It refuses the
 * stored origin with retain set to true, so WebView keeps the refusal and does not prompt that
 * origin again while it is kept.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.GeolocationPermissions;

/**
 * Handles the user denying a geolocation request.
 */
class GeolocationDenyListener implements View.OnClickListener {
    final ChromeClient chromeClient;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeolocationDenyListener(ChromeClient chromeClient, GeolocationPermissions.Callback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(View view) {
        this.callback.invoke(this.origin, false, true);
    }
}
