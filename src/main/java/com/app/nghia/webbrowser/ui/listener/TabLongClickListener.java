package com.app.nghia.webbrowser.ui.listener;

import android.view.View;

/**
 * Alerts the browser callback that the tab has been long clicked
 */
class TabLongClickListener implements View.OnLongClickListener {
    final TabTitleBar titleBar;
    final TabController controller;

    TabLongClickListener(TabTitleBar tabTitleBar, TabController tabController) {
        titleBar = tabTitleBar;
        controller = tabController;
    }

    @Override
    public boolean onLongClick(View view) {
        titleBar.tabController.browserCallback.onTabLongClick(titleBar.tabId);
        // Always consumes the long click, so no normal click follows it.
        return true;
    }
}
