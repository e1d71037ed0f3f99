/*
 * Close-button handler: dismisses the snackbar, then makes the button unclickable so further taps
 * do nothing.
 */
package com.app.nghia.webbrowser.ui.widget.snackbar;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Snackbar owner;
    final Snackbar snackbar;

    DismissClickListener(Snackbar owner, Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }

    public void onClick(View view) {
        this.snackbar.dismiss();
        this.snackbar.closeButton.setClickable(false);
    }
}
