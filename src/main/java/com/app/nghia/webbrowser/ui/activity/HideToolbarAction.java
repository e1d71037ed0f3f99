package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class HideToolbarAction implements ClickAction {
    final BrowserActivity activity;

    HideToolbarAction(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // With toolbar state 0, the toolbarState check in ToolbarClickListener takes its navigateHome()
        // branch.
        this.activity.setToolbarState(0);
    }
}
