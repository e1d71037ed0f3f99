/*
 * Stores the text typed into an input dialog as the text value preference, then refreshes the
 * summary using DialogUtils.describeTextValue with false.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.OnInputListener;
import com.app.nghia.webbrowser.util.DialogUtils;

class TextValueInputListener implements OnInputListener {
    final GeneralSettings settings;

    TextValueInputListener(GeneralSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onInput(String input) {
        settings.preferences.setTextValue(input);
        settings.textValueSummary.setText(DialogUtils.describeTextValue(settings.context, false));
    }
}
