/*
 * Splits touches on a tab title into a close area and a click area when the title view shows an
 * end drawable, consuming all such touches. With no end drawable, false is returned and the view
 * handles the touch itself.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.MotionEvent;
import android.view.View;

class TitleIconTouchListener implements View.OnTouchListener {
    final TabTitleBar titleBar;
    final TabController controller;

    TitleIconTouchListener(TabTitleBar titleBar, TabController controller) {
        this.titleBar = titleBar;
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        if (titleBar.titleView.getCompoundDrawables()[2] != null) {
            // A touch counts as inside when it is past the drawable's left edge. With a width of
            // 300, right padding of 10 and a 24-wide drawable, a release at x above 266 closes the
            // tab; any other release clicks.
            boolean inside = motionEvent.getX() > ((float) ((titleBar.titleView.getWidth() - titleBar.titleView.getPaddingRight()) - titleBar.endDrawable.getIntrinsicWidth()));
            if (inside) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    titleBar.tabController.browserCallback.onTabClose(titleBar.tabId);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            handled = true;
        }
        return handled;
    }
}
