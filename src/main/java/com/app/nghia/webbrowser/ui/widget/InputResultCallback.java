/*
 * Receives confirmed values; hidden text fields arrive as "default", a hidden drop-down as "".
 */
package com.app.nghia.webbrowser.ui.widget;

public interface InputResultCallback {
    void onInputConfirmed(String firstInput, String secondInput, String dropDownInput);
}
