/*
 * Per-frame step for a ValueAnimator that animates integer values named "tX" and "tY": lays the
 * view out with its left and top at those values, keeping its current width and height.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.View;

class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DragTouchListener owner;
    final View view;

    LayoutUpdateListener(DragTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    @TargetApi(11)
    public void onAnimationUpdate(ValueAnimator animator) {
        int left = (Integer) animator.getAnimatedValue("tX");
        int top = (Integer) animator.getAnimatedValue("tY");
        view.layout(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
