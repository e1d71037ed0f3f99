/*
 * On click, asks the user for the listed permissions, with results returned under request code
 * 111; the context must be an Activity and the list must hold strings.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.List;

final class PermissionRequestListener implements View.OnClickListener {
    final Context context;

    final List permissions;

    PermissionRequestListener(Context context, List permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view) {
        // Below API 23 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), 111);
        }
    }

}
