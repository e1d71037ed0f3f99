/*
 * Ends an animation for a DragTouchListener by reporting the outcome to its PagerCallback:
 * onSettle first, then either the pending page selection or, for a short near-still touch, a tap;
 * lockedAxis is reset to -1 last.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.Animator;

class PagerAnimatorListener implements Animator.AnimatorListener {

    final DragTouchListener owner;

    final DragTouchListener pager;

    PagerAnimatorListener(DragTouchListener owner, DragTouchListener pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        pager.callback.onSettle();
        // -1 marks no pending page. Otherwise a tap needs under 5 pixels of travel on each axis
        // and under 300 ms since downTime, e.g. 3 px and 120 ms counts, 6 px does not.
        if (pager.pendingDirection != -1) {
            pager.callback.onPageSelected(pager.pendingDirection);
            pager.pendingDirection = -1;
            pager.callback.onPageSettled(pager.pendingDirection);
        } else if ((Math.abs(pager.lastRawX - pager.startRawX) < 5 &&
            Math.abs(pager.lastRawY - pager.startRawY) < 5) &&
            System.currentTimeMillis() - pager.downTime < 300) {
            pager.callback.onTap();
        }
        pager.lockedAxis = -1;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
