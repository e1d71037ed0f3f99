package com.app.nghia.webbrowser.ui.widget.snackbar;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final Snackbar snackbar;
    final View.OnClickListener actionListener;

    ActionClickListener(Snackbar snackbar, View.OnClickListener actionListener) {
        this.snackbar = snackbar;
        this.actionListener = actionListener;
    }

    /**
     * The action runs before the dismiss, which then fires no dismiss listener; the button is then
     * made unclickable so repeated taps cannot run it twice.
     */
    public void onClick(View view) {
        this.actionListener.onClick(view);
        this.snackbar.actionClicked = true;
        this.snackbar.dismiss();
        this.snackbar.actionView.setClickable(false);
    }
}
