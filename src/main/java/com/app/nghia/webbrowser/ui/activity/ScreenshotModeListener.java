/*
 * Starts a screenshot of the current tab's web view when a screenshot mode is picked, then closes
 * the menu. The activity is reached through the owning ToolbarClickListener.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.snapshot.SaveScreenshotTask;

class ScreenshotModeListener implements RadioGroup.OnCheckedChangeListener {
    final ToolbarClickListener toolbarListener;

    ScreenshotModeListener(ToolbarClickListener listener) {
        this.toolbarListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Position 0 passes false and position 1 passes true to SaveScreenshotTask. Any other id
        // saves nothing, but the menu is hidden in every case.
        if (checkedId == 0) {
            // A new task is built for each pick, and each takes the web view current at the moment
            // of selection.
            new SaveScreenshotTask(this.toolbarListener.activity, this.toolbarListener.activity.currentTab.getCurrentWebView(), false).execute();
        } else if (checkedId == 1) {
            new SaveScreenshotTask(this.toolbarListener.activity, this.toolbarListener.activity.currentTab.getCurrentWebView(), true).execute();
        }
        this.toolbarListener.activity.hideMenu();
    }
}
