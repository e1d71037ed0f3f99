/*
 * Shows a progress bar while work runs and hides it at the end. updateProgress moves between idle
 * (0) and running (1), animating each new value from the bar's current progress. On reaching
 * maxProgress it fades the bar out, while ProgressUpdateListener fills it to the end and
 * ProgressFadeListener hides and resets it. Before API 11, values are set directly and the bar is
 * hidden at once.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.SeekBar;

// Animates a progress bar: smooth progress steps and a fade out on completion.

public class ProgressAnimator {
    /**
     * Selects which bar is driven; the shown constructor sets it false, so progressBar is used.
     */
    final boolean useSeekBar;
    /**
     * Static, so every instance uses the max of the bar given to the most recent constructor.
     */
    static int maxProgress = 100;
    ProgressBar progressBar;
    SeekBar seekBar;

    // state = 0 for idle state
    // state = 1 for animation ongoing

    private int state = 0;
    /**
     * The latest progress or fade animation, kept so the next update can cancel it.
     */
    private ObjectAnimator animator;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateFadeOut(final int progress) {
        final int fullDuration = 300;
        final int minDuration = 160;
        // Integer math with a floor of 160 ms. With max 100 and a start of 40, 300 * 60 / 100
        // gives 180 ms.
        final int duration = Math.max(minDuration,
                fullDuration * Math.abs(progress - maxProgress)
                        / maxProgress);
        animator = ObjectAnimator.ofFloat(useSeekBar ? seekBar : progressBar,
                "alpha", 1.0f, 0.0f);
        animator.setDuration(duration);
        animator.setInterpolator(
                new DecelerateInterpolator()
        );
        animator.addUpdateListener(new ProgressUpdateListener(this, progress)
        );
        animator.addListener(
                new ProgressFadeListener(this, this));
        animator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateProgress(final int newProgress, final int progress) {
        final int fullDuration = 300;
        final int minDuration = 160;
        // Scales with the jump: 20 to 80 with max 100 gives 180 ms, while 50 to 55 gives 15,
        // raised to 160.
        final int duration = Math.max(minDuration,
                fullDuration * Math.abs(newProgress - progress)
                        / maxProgress);
        animator = ObjectAnimator.ofInt(useSeekBar ? seekBar : progressBar,
                "progress", progress, newProgress);
        animator.setDuration(duration);
        animator.setInterpolator(
                new DecelerateInterpolator());
        animator.start();
    }

    public ProgressAnimator(final ProgressBar progressBar) {
        this.progressBar = progressBar;
        ProgressAnimator.maxProgress = progressBar.getMax();
        useSeekBar = false;
    }

    public void updateProgress(final int newProgress) {
        // From idle, only a value below maxProgress shows the bar; a finished value while idle
        // leaves it hidden.
        if (state == 0 && newProgress < maxProgress) {
            (useSeekBar ? seekBar : progressBar).setVisibility(View.VISIBLE);
            state = 1;
        }
        if (state == 1) {
            if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Listeners are removed before cancel so that a cancelled fade does not run
                // ProgressFadeListener and hide the bar. Alpha goes back to 1 in case a fade was
                // midway.
                animator.removeAllListeners();
                animator.cancel();
                (useSeekBar ? seekBar : progressBar).setAlpha(1.0f);
            }
            final int progress = (useSeekBar ? seekBar : progressBar)
                    .getProgress();
            if (newProgress >= maxProgress) {
                // Goes back to idle before the fade, so the next value below maxProgress shows the
                // bar again.
                state = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    animateFadeOut((useSeekBar ? seekBar : progressBar)
                            .getProgress());
                } else {
                    (useSeekBar ? seekBar : progressBar)
                            .setVisibility(View.GONE);
                    (useSeekBar ? seekBar : progressBar).setProgress(0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    animateProgress(newProgress, progress);
                } else {
                    (useSeekBar ? seekBar : progressBar).setProgress(newProgress);
                }
            }
        }
    }
}
