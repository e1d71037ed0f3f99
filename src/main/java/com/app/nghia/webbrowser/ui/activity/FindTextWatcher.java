/*
 * Text watcher on the find field that reruns a find-in-page search on the current WebView after
 * every edit; the other two callbacks do nothing.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.WebView;

class FindTextWatcher implements TextWatcher {
    final BrowserActivity activity;

    FindTextWatcher(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // With no tab or WebView the edit is ignored.
        if (activity.currentTab != null
                && activity.currentTab.getCurrentWebView() != null) {
            WebView currentWebView = activity.currentTab.getCurrentWebView();
            // findAllAsync exists from Jelly Bean on and searches without blocking; older releases
            // fall back to the synchronous findAll.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                currentWebView.findAllAsync(s
                        .toString());
            } else {
                currentWebView.findAll(s
                        .toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
        // NOOP
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
        // NOOP
    }
}
