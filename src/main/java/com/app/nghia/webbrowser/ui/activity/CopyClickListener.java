package com.app.nghia.webbrowser.ui.activity;

import android.content.Context;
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
        // ShareClickListener does.
        ClipboardUtils.copyToClipboard((Context) this.toolbarListener.activity.context, RuleScripts.buildUrlMessage(this.toolbarListener.activity.context, this.toolbarListener.activity.tabController.getCurrentUrl()));
    }
}
