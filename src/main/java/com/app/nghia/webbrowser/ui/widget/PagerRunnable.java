/*
 * When run, marks the DragTouchListener as dragging even if its callback refuses; only if the
 * callback allows dragging does it restore full opacity on API 11 and later and report onSettle.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.os.Build;

class PagerRunnable implements Runnable {

    final DragTouchListener owner;
    final DragTouchListener pager;

    PagerRunnable(DragTouchListener owner, DragTouchListener pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.dragging = true;
        if (pager.callback.canDrag()) {
            if (Build.VERSION.SDK_INT >= 11) pager.view.setAlpha(1f);
            pager.callback.onSettle();
        }
    }
}
