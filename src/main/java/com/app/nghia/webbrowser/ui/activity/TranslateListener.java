/*
 * Opens in a new tab the URL that UrlUtils.getTranslateUrl builds from the chosen position and the
 * current URL, closing the menu first.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.util.UrlUtils;

class TranslateListener implements RadioGroup.OnCheckedChangeListener {
    final ToolbarClickListener toolbarListener;

    TranslateListener(ToolbarClickListener listener) {
        this.toolbarListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The menu is hidden first. checkedId is the popup position, 0 to 2, and goes straight to
        // getTranslateUrl along with the current URL.
        this.toolbarListener.activity.hideMenu();
        // The current URL is read at selection time, so it is the page on screen when the choice
        // is made.
        this.toolbarListener.activity.openNewTab(true, UrlUtils.getTranslateUrl(checkedId, this.toolbarListener.activity.currentTab.getCurrentUrl()));
    }
}
