/*
 * Layout listener that infers whether the soft keyboard is showing from how much shorter the root
 * layout is than its window, and tells the activity.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.ViewTreeObserver;

import com.app.nghia.webbrowser.R;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowserActivity activity;

    KeyboardVisibilityListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The first layout stores the baseline gap, so later measurements count only the extra
        // shrink.
        if (activity.initialHeightDiff == -1) {
            activity.initialHeightDiff = activity.rootLayout.getRootView().getHeight()
                    - activity.rootLayout.getHeight();
        }

        int heightDiff = activity.rootLayout.getRootView().getHeight()
                - activity.rootLayout.getHeight() - activity.initialHeightDiff;
        int delta = activity.getResources().getDimensionPixelSize(
                R.dimen.b) * 2;
        // Example: with the dimension at 48 px, a shrink of 96 px or more counts as keyboard
        // shown.
        if (heightDiff >= delta) {
            activity.onKeyboardShown();
        } else {
            activity.onKeyboardHidden();
        }
    }
}
