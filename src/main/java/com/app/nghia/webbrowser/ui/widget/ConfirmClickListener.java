/*
 * Handles the confirm tap of an InputDialog. It passes non-empty input to the listener, hides the
 * soft keyboard and closes the dialog.
 */
package com.app.nghia.webbrowser.ui.widget;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final InputDialog owner;
    final OnInputListener listener;

    ConfirmClickListener(InputDialog owner, OnInputListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(android.view.View v) {
        String inputText = owner.inputField.getText().toString();
        // Empty input and a null listener only skip the callback; the keyboard is still hidden and
        // the dialog still closes.
        if (listener != null && inputText.length() > 0) {
            listener.onInput(inputText);
        }
        android.view.inputmethod.InputMethodManager inputMethodManager =
                (android.view.inputmethod.InputMethodManager)
                        owner.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the button's window token before dismissal.
        inputMethodManager.hideSoftInputFromWindow(owner.confirmButton.getWindowToken(), 0);
        owner.dismiss();
    }
}
