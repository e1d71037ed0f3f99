/*
 * Connects the privacy-mode switch of PrivacySettings to its settings object.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class PrivacyModeToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final PrivacySettings parent;
    final PrivacySettings settings;

    /**
     * The handler writes through settings.settings, which must be set before the first change.
     */
    PrivacyModeToggleListener(PrivacySettings parent, PrivacySettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Writes the switch state straight to preferences on each change. Nothing is applied or
        // refreshed here.
        settings.settings.setPrivacyMode(flag);
    }
}
