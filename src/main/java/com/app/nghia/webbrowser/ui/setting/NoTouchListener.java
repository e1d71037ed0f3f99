/*
 * Blocks touch input on whatever view it is set on: each event is reported as handled, so the
 * view's own touch processing never sees it.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements android.view.View.OnTouchListener {
    final SkinSettings parent;
    final SkinSettings settings;

    NoTouchListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
