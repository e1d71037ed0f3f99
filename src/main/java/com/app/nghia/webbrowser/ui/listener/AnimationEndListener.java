/*
 * Finishes a swipe once the indicator animation started by TouchListener ends, including after a
 * cancel, since Android calls onAnimationEnd then too. The indicator is hidden and returned to the
 * resting bounds TouchListener recorded, and the gesture totals then choose the browser action.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.animation.Animator;
import android.view.View;

class AnimationEndListener implements Animator.AnimatorListener {
    final TouchListener touchListener;
    final View view;

    AnimationEndListener(TouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.INVISIBLE);
        this.view.layout(this.touchListener.origLeft, this.touchListener.origTop, this.touchListener.origRight, this.touchListener.origBottom);
        // The comparisons are strict: with a threshold of 210, a totalDx of 211 goes back, -211
        // goes forward and a totalDy of 211 reloads, while 210 or less triggers nothing.
        if (this.touchListener.totalDx > this.touchListener.swipeThreshold) {
            this.touchListener.controller.browserCallback.goBack();
        } else if (this.touchListener.totalDx < (-this.touchListener.swipeThreshold)) {
            this.touchListener.controller.browserCallback.goForward();
        } else if (this.touchListener.totalDy > this.touchListener.swipeThreshold) {
            this.touchListener.controller.reloadPage();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
