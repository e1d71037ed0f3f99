/*
 * Stores the checked font index in the preferences and shows the matching label from string array
 * R.array.l.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;

class FontChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings parent;
    final GeneralSettings settings;

    FontChoiceListener(GeneralSettings parent, GeneralSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        settings.preferences.setFontIndex(i);
        // The label index is read back from the preferences, so the text shows what was stored.
        settings.fontText.setText(ResourceUtils.getStringArrayItem(settings.activity, R.array.l, settings.preferences.getFontIndex()));
    }
}
