/*
 * Closes the tab behind a title bar when the dismiss widget reports it gone. Both dismissal
 * callbacks send the same onTabClose with the title bar's tab id.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;

import com.app.nghia.webbrowser.ui.widget.DismissCallback;

/**
 * Tells the browser callback which tab was dismissed
 */
class TabDismissCallback implements DismissCallback {
    final TabTitleBar titleBar;
    final TabController controller;

    TabDismissCallback(TabTitleBar tabTitleBar, TabController tabController) {
        titleBar = tabTitleBar;
        controller = tabController;
    }

    @Override
    public void onDismissed() {
        titleBar.tabController.browserCallback.onTabClose(titleBar.tabId);
    }

    @Override
    public void onDismiss(View view, Object obj) {
        titleBar.tabController.browserCallback.onTabClose(titleBar.tabId);
    }

    @Override
    public boolean canDismiss(Object obj) {
        return true;
    }
}
