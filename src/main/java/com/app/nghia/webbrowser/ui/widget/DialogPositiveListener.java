/*
 * Click handler for a SimpleDialogBuilder's positive button: calls the caller's listener when it
 * is non-null, then dismisses the dialog the builder owns.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

class DialogPositiveListener implements View.OnClickListener {

    final SimpleDialogBuilder owner;

    final View.OnClickListener listener;

    DialogPositiveListener(SimpleDialogBuilder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);
        // Runs after the listener, which sees the dialog still showing.
        owner.dialog.dismiss();
    }
}
