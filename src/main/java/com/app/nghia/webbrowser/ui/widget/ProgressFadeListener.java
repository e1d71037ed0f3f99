/*
 * Ends a ProgressAnimator fade by hiding the bar, zeroing its progress and restoring full alpha.
 * The next update from idle then starts from an opaque, empty bar.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener that hides the progress bar after fade-out animation completes.
 */
class ProgressFadeListener extends AnimatorListenerAdapter {
    final ProgressAnimator owner;
    final ProgressAnimator outer;

    ProgressFadeListener(final ProgressAnimator progressAnimator, final ProgressAnimator target) {
        outer = progressAnimator;
        owner = target;
    }

    /**
     * ProgressAnimator removes its listeners before cancelling, so a cancelled fade never reaches
     * this method.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        (owner.useSeekBar ? owner.seekBar : owner.progressBar).setVisibility(View.GONE);
        (owner.useSeekBar ? owner.seekBar : owner.progressBar).setProgress(0);
        (owner.useSeekBar ? owner.seekBar : owner.progressBar).setAlpha(1.0f);
    }
}
