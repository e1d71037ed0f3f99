/*
 * Per-frame step of SwipeDismissListener's collapse: writes the animated integer height into the
 * shared LayoutParams and reapplies them, so the view is laid out again at that height.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ViewGroup.LayoutParams layoutParams;
    final SwipeDismissListener owner;

    HeightUpdateListener(SwipeDismissListener owner, ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        layoutParams.height = (Integer) animator.getAnimatedValue();
        owner.view.setLayoutParams(layoutParams);
    }
}
