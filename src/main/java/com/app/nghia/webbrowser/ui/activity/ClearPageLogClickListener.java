/*
 * Confirm-button listener that clears the resource log of the tab whose view is on screen, then
 * reloads the current page.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.ui.listener.TabController;

class ClearPageLogClickListener implements View.OnClickListener {
    final ClearPageLogAction owner;

    ClearPageLogClickListener(ClearPageLogAction origin) {
        owner = origin;
    }

    @Override
    public void onClick(View v) {
        // tabs and tabViewList are parallel lists sharing an index. -1 means the current view
        // is gone, so nothing is cleared.
        int index = owner.activity.tabViewList.indexOf(owner.activity.currentTabView);
        if (index >= 0) {
            TabController controller = owner.activity.tabs.get(index);
            controller.clearResourceLog();
            // The reload goes through currentTab, not through the controller found above.
            owner.activity.currentTab.reloadPage();
        }
    }
}
