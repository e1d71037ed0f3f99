/*
 * Passes long presses recognised by a GestureDetector to the browser callback; every other gesture
 * keeps the SimpleOnGestureListener defaults, which handle nothing.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final TabController outer;
    final TabController controller;

    GestureListener(TabController outer, TabController controller) {
        super();
        this.outer = outer;
        this.controller = controller;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        this.controller.browserCallback.onLongPress();
    }
}
