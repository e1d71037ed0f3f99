/*
 * Hands web view long clicks to the browser callback and returns its boolean unchanged, which
 * decides whether Android treats the long click as consumed.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;

/**
 * Handles long clicking
 */
class LongClickListener implements View.OnLongClickListener {
    final TabController outer;
    final TabController controller;

    LongClickListener(TabController outer, TabController controller) {
        this.outer = outer;
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View view) {
        return controller.browserCallback.onWebViewLongClick();
    }
}
