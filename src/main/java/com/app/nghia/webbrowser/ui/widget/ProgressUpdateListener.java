/*
 * Moves the bar's progress from the value the fade started at up to maxProgress, in step with the
 * fade's animated fraction.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * Listener that moves the progress towards the maximum while the bar fades out.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int startProgress;
    final ProgressAnimator owner;

    ProgressUpdateListener(final ProgressAnimator animator, final int startingProgress) {
        owner = animator;
        startProgress = startingProgress;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        // getAnimatedFraction needs API 12, so on API 11 the fade runs without moving the
        // progress. With a start of 40 and max 100, a fraction of 0.5 gives (100 - 40) * 0.5 + 40
        // = 70.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            (owner.useSeekBar ? owner.seekBar : owner.progressBar).setProgress((int) ((ProgressAnimator.maxProgress - startProgress)
                    * animator.getAnimatedFraction() + startProgress));
        }
    }

}
