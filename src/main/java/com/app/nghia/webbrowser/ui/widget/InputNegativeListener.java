/*
 * Negative-button handler of InputDialogBuilder: runs the caller's listener if any, hides the soft
 * keyboard, then dismisses the dialog.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputNegativeListener implements View.OnClickListener {

    final InputDialogBuilder owner;

    final View.OnClickListener listener;

    InputNegativeListener(InputDialogBuilder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);

        InputMethodManager imm = (InputMethodManager) owner.context
            .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the button's window token, taken before dismissal while the button is still in the
        // dialog's window.
        imm.hideSoftInputFromWindow(owner.negativeButton.getWindowToken(), 0);
        owner.dialog.dismiss();
    }
}
