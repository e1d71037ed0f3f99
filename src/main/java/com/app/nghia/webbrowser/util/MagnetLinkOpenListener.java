/*
 * Starts the stored intent from the stored context whenever the view it is attached to is clicked.
 * Both are set once, at construction.
 */
package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MagnetLinkOpenListener implements View.OnClickListener {
    final Context context;
    final Intent intent;

    MagnetLinkOpenListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(intent);
    }

}
