/*
 * Connects the popup switch of AdvancedSettings to its preferences.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class PopupToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final AdvancedSettings parent;
    final AdvancedSettings settings;

    /**
     * The handler writes through settings.preferences, which must be set before the first change.
     */
    PopupToggleListener(AdvancedSettings parent, AdvancedSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Writes the switch state straight to preferences on each change. Nothing is applied or
        // refreshed here.
        settings.preferences.setPopupEnabled(flag);
    }
}
