/*
 * Callback that receives the non-empty text confirmed in an InputDialog.
 */
package com.app.nghia.webbrowser.ui.widget;

public interface OnInputListener {
    void onInput(String input);
}
