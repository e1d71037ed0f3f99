/*
 * Neutral-button handler of InputDialogBuilder: calls the caller's listener when present, then
 * dismisses the dialog, leaving the soft keyboard as it is.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

class InputNeutralListener implements View.OnClickListener {

    final InputDialogBuilder owner;

    final View.OnClickListener listener;

    InputNeutralListener(InputDialogBuilder owner, View.OnClickListener onClickListener) {
        this.owner = owner;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);
        owner.dialog.dismiss();
    }
}
