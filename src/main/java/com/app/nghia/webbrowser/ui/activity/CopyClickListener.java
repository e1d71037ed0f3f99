package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.util.ClipboardUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

class CopyClickListener implements View.OnClickListener {
    final ToolbarClickListener toolbarListener;

    CopyClickListener(ToolbarClickListener listener) {
        this.toolbarListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Copies what RuleScripts.buildUrlMessage builds from the current URL, not the URL itself as
        // CopyAddressClickListener does.
        ClipboardUtils.copyToClipboard(this.toolbarListener.activity, RuleScripts.buildUrlMessage(this.toolbarListener.activity, this.toolbarListener.activity.currentTab.getCurrentUrl()));
    }
}
