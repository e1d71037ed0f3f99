/*
 * Finishes a snackbar's hide when its fade-out ends: it reports the dismissal unless an action tap
 * caused it, then asks the manager to show the next queued snackbar.
 */
package com.app.nghia.webbrowser.ui.widget.snackbar;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SnackbarManager manager;
    final Snackbar snackbar;

    HideAnimationListener(SnackbarManager snackbarManager, Snackbar snackbar) {
        this.manager = snackbarManager;
        this.snackbar = snackbar;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (!this.snackbar.isActionClicked() && this.snackbar.getDismissListener() != null) {
            this.snackbar.getDismissListener().onClick(this.snackbar.getView());
        }
        this.manager.showNext();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
