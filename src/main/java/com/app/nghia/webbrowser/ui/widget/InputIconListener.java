/*
 * Click handler for InputDialogBuilder's icon: forwards to the caller's listener when one was
 * given and, unlike the button handlers, leaves the dialog open.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

class InputIconListener implements View.OnClickListener {

    final InputDialogBuilder owner;

    final View.OnClickListener listener;

    InputIconListener(InputDialogBuilder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);
    }
}
