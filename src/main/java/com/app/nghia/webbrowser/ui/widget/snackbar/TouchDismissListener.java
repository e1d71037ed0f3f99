/*
 * Touch listener that dismisses its snackbar through the manager when a touch begins, counting
 * events so it acts once. It returns false, so the touched view still handles every event itself.
 */
package com.app.nghia.webbrowser.ui.widget.snackbar;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final Snackbar owner;
    final Snackbar snackbar;
    int touchCount;

    TouchDismissListener(Snackbar owner, Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the very first touch-down dismisses
        if (this.touchCount == 0 && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.snackbar.dismiss();
        }
        this.touchCount++;
        return false;
    }
}
