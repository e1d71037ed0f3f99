/*
 * Opens its stored URL in BrowserActivity when clicked, using an explicit ACTION_VIEW intent
 * started from the stored context. RuleScripts uses it for confirmed URL prompts.
 */
package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.nghia.webbrowser.ui.activity.BrowserActivity;

final class OpenUrlListener implements View.OnClickListener {

    final Context context;
    final String url;

    OpenUrlListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, BrowserActivity.class));
    }
}
