/*
 * Click listener that puts the current tab's URL on the clipboard, reaching the activity through
 * the ToolbarClickListener that owns it.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.util.ClipboardUtils;

class CopyAddressClickListener implements View.OnClickListener {
    /**
     * Owner whose activity field supplies both the context and the current tab.
     */
    final ToolbarClickListener toolbarListener;

    CopyAddressClickListener(ToolbarClickListener listener) {
        this.toolbarListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Copies the raw current URL to the clipboard; nothing is sent to another app here.
        ClipboardUtils.copyToClipboard(this.toolbarListener.activity, this.toolbarListener.activity.currentTab.getCurrentUrl());
    }
}
