/*
 * Forwards a tab's click to the browser callback with that tab's id. The click is dropped once the
 * title bar's tab controller reports itself destroyed, so no callback runs after teardown.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;

/**
 * Alerts the browser callback that the tab has been clicked
 */
class TabClickListener implements View.OnClickListener {
    final TabTitleBar titleBar;
    final TabController controller;

    TabClickListener(TabTitleBar tabTitleBar, TabController tabController) {
        titleBar = tabTitleBar;
        controller = tabController;
    }

    @Override
    public void onClick(View view) {
        if (!titleBar.tabController.isDestroyed()) {
            titleBar.tabController.browserCallback.onTabClick(titleBar.tabId);
        }
    }
}
