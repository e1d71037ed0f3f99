/*
 * Shows a dialog for a WebView permission request and answers the request from the button the user
 * picks. ChromeClient posts it to the UI thread, where the dialog is built. The title is the
 * requesting origin, or empty when there is none, and the message lists the requested resource
 * names.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.annotation.TargetApi;
import android.view.View;
import android.webkit.PermissionRequest;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.util.DialogUtils;

/**
 * Asks the user about a web permission request and grants it when the user
 * allows it and the needed permissions are available.
 */
class PermissionGrantTask implements Runnable {
    final ChromeClient chromeClient;
    final PermissionRequest request;

    PermissionGrantTask(ChromeClient chromeClient, PermissionRequest request) {
        this.chromeClient = chromeClient;
        this.request = request;
    }

    @TargetApi(21)
    @Override
    public void run() {
        final String[] resources = this.request.getResources();
        StringBuilder message = new StringBuilder();
        if (resources != null) {
            for (String resource : resources) {
                // A newline goes before every entry but the first, so two resources come out on
                // two lines with no trailing break.
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(resource);
            }
        }
        String origin = this.request.getOrigin() != null ? this.request.getOrigin().toString() : "";
        new SimpleDialogBuilder(this.chromeClient.controller.activity).create().setTitle(origin).setMessage(message.toString()).setCancelable(false).setPositiveButton(this.chromeClient.controller.activity.getString(R.string.b), new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View view) {
                // grant is called, for the whole requested set, only when ensurePermissions
                // returns true for those resources.
                if (DialogUtils.ensurePermissions(chromeClient.context, resources)) {
                    request.grant(resources);
                }
            }
        }).setNegativeButton(this.chromeClient.controller.activity.getString(R.string.j), new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View view) {
                request.deny();
            }
        }).show();
    }
}
