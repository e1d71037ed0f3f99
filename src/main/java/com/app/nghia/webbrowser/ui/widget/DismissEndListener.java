/*
 * Chains the two dismiss animations: when the slide-and-fade off screen ends, it starts the height
 * collapse on the SwipeDismissListener passed as swipeListener.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissEndListener extends AnimatorListenerAdapter {

    final SwipeDismissListener owner;
    final SwipeDismissListener swipeListener;

    DismissEndListener(SwipeDismissListener owner, SwipeDismissListener swipeListener) {
        this.owner = owner;
        this.swipeListener = swipeListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        swipeListener.collapseView();
    }
}
