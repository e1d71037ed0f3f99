/*
 * Drives each frame of the indicator animation that TouchListener starts on release, reading the
 * four named int values it animates. aX and aY count the gesture distance down to zero. tX and tY
 * move the indicator from its current position to the hidden start position chosen for the
 * gesture.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchListener touchListener;
    final View view;

    AnimationUpdateListener(TouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @TargetApi(11)
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offsetX = ((Integer) animation.getAnimatedValue("aX")).intValue();
        int offsetY = ((Integer) animation.getAnimatedValue("aY")).intValue();
        int targetX = ((Integer) animation.getAnimatedValue("tX")).intValue();
        int targetY = ((Integer) animation.getAnimatedValue("tY")).intValue();
        // Scale follows the remaining distance relative to the threshold, capped at 1. With a
        // threshold of 210 and a totalDx of 300, an aX of 300 gives 1.0, 105 gives 0.5 and 0 gives
        // 0. aY is used once aX is zero.
        float scale = Math.min(1.0f, ((float) Math.abs(offsetX == 0 ? offsetY : offsetX)) / touchListener.swipeThreshold) * 1.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Past the threshold the indicator shrinks and fades; otherwise it slides back to its hidden position
            if (Math.abs(touchListener.totalDx) >= touchListener.swipeThreshold || touchListener.totalDy >= touchListener.swipeThreshold) {
                this.view.setScaleX(scale);
                this.view.setScaleY(scale);
                this.view.setAlpha(scale);
                return;
            }
            this.view.setScaleX(1.0f);
            this.view.setScaleY(1.0f);
            this.view.setAlpha(1.0f);
            this.view.layout(targetX, targetY, targetX + view.getWidth(), targetY + view.getHeight());
        }
    }
}
