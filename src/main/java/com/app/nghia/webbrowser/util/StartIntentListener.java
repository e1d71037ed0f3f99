/*
 * Starts its stored intent from the activity when clicked. If that throws, for instance when no
 * app can handle the intent, it logs the error and shows the R.string.fo message instead of
 * crashing.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.nghia.webbrowser.R;

final class StartIntentListener implements View.OnClickListener {

    final Activity activity;
    final Intent intent;

    StartIntentListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showMessage(activity, activity.getResources().getString(R.string.fo));
        }
    }
}
