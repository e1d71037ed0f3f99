/*
 * Runnable that scrolls a tab list to the tab at index, with positions in multiples of
 * tabItemHeight.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.widget.ScrollView;

class ScrollToTabRunnable implements Runnable {
    final BrowserActivity activity;
    final int index;
    final ScrollView scrollView;


    ScrollToTabRunnable(final BrowserActivity activity, final int index, final ScrollView scrollView) {
        this.activity = activity;
        this.index = index;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        int scrollToPos;
        // Example with tabItemHeight 100: the last of five tabs (index 4) scrolls to 500; index 3
        // scrolls to 100, leaving two tabs above it; index 1 clamps to 0.
        if (index == (activity.tabs.size() - 1)) {
            scrollToPos = ((index + 1) * activity.tabItemHeight);
        } else {
            scrollToPos = Math.max(index - 2, 0) * activity.tabItemHeight;
        }

        scrollView.scrollTo(0, scrollToPos);
    }
}
