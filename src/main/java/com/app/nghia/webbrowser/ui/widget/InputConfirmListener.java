/*
 * Positive-button handler of InputDialogBuilder: reads the three fields, hands them to the
 * callback when both text values are non-empty, then hides the soft keyboard and dismisses the
 * dialog.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputConfirmListener implements View.OnClickListener {

    final InputDialogBuilder owner;

    final InputResultCallback callback;

    InputConfirmListener(InputDialogBuilder owner, InputResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String firstInput = owner.firstInput.getText().toString();
        String secondInput = owner.secondInput.getText().toString();
        String dropdownInput = owner.dropDownInput.getText().toString();

        // A hidden text field gets the placeholder "default" so it passes the non-empty check
        // below; a hidden drop-down becomes "", which that check ignores.
        if (owner.firstInput.getVisibility() == View.GONE) {
            firstInput = "default";
        }

        if (owner.secondInput.getVisibility() == View.GONE) {
            secondInput = "default";
        }

        if (owner.dropDownInput.getVisibility() == View.GONE) {
            dropdownInput = "";
        }

        // A visible but empty text field skips the callback, yet the dialog still closes.
        if (callback != null && firstInput.length() > 0 && secondInput.length() > 0) {
            callback.onInputConfirmed(firstInput, secondInput, dropdownInput);
        }
        InputMethodManager imm = (InputMethodManager) owner.context
            .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.positiveButton.getWindowToken(), 0);
        owner.dialog.dismiss();
    }
}
