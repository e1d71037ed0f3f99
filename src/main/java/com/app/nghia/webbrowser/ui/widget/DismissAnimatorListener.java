/*
 * Finishes the height-collapse animation started by SwipeDismissListener.collapseView: it reports
 * the dismissal through the owner's callback, then restores the view's alpha, translation and
 * height for reuse.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class DismissAnimatorListener extends AnimatorListenerAdapter {

    final ViewGroup.LayoutParams layoutParams;
    final int originalHeight;
    final SwipeDismissListener owner;

    DismissAnimatorListener(SwipeDismissListener owner, ViewGroup.LayoutParams layoutParams, int originalHeight) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.callback.onDismiss(owner.view, owner.token);
        owner.view.setAlpha(1f);
        owner.view.setTranslationX(0);

        // originalHeight is the height read before the animation shrank the view to 1 pixel, so
        // reapplying it undoes the collapse.
        layoutParams.height = originalHeight;
        owner.view.setLayoutParams(layoutParams);
    }
}
