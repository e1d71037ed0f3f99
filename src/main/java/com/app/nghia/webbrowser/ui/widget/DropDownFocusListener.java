/*
 * Opens the suggestion list of an InputDialogBuilder's drop-down field whenever that field gains
 * focus, so the choices appear before anything is typed.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

class DropDownFocusListener implements View.OnFocusChangeListener {

    final InputDialogBuilder owner;

    final InputDialogBuilder target;

    DropDownFocusListener(InputDialogBuilder owner, InputDialogBuilder target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            target.dropDownInput.showDropDown();
    }
}
