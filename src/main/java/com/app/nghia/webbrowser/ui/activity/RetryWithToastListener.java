package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DialogUtils;

/**
 * Confirm action for turning reader mode off. reload() runs first, then the cs toast, the same
 * one shown when offline.
 */
class RetryWithToastListener implements View.OnClickListener {
    final ToolbarClickListener toolbarListener;

    RetryWithToastListener(ToolbarClickListener listener) {
        this.toolbarListener = listener;
    }

    @Override
    public void onClick(View v) {
        this.toolbarListener.activity.reload();
        DialogUtils.showToast(this.toolbarListener.activity, this.toolbarListener.activity.getResources().getString(R.string.cs));
    }
}
