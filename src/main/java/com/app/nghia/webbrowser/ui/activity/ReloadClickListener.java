package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

/**
 * Snackbar action set by ToolbarClickListener; it only calls reload().
 */
class ReloadClickListener implements View.OnClickListener {
    final ToolbarClickListener toolbarListener;

    ReloadClickListener(ToolbarClickListener listener) {
        this.toolbarListener = listener;
    }

    @Override
    public void onClick(View v) {
        this.toolbarListener.activity.reload();
    }
}
