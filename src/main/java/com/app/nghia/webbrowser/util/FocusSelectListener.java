/*
 * On focus, an EditText selects the text before its last dot when 0 to 5 characters follow that
 * dot, such as "photo" in "photo.jpg"; otherwise it selects all the text.
 */
package com.app.nghia.webbrowser.util;

import android.view.View;
import android.widget.EditText;

class FocusSelectListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            EditText et = (EditText) view;
            String text = et.getText().toString();
            int index = text.lastIndexOf(".");
            if (index == -1 || text.length() - index >= 7) {
                et.selectAll();
            } else {
                et.setSelection(0, index);
            }
        }
    }
}
