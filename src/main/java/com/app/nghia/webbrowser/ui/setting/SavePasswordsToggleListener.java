/*
 * Persists a privacy switch: whenever the compound button is toggled, the new checked state is
 * written straight to the settings held by the PrivacySettings screen, and no other screen state
 * is touched.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class SavePasswordsToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final PrivacySettings parent;
    final PrivacySettings settings;

    SavePasswordsToggleListener(PrivacySettings parent, PrivacySettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Each change persists the flag directly to preferences. Nothing else is updated when it
        // flips.
        settings.settings.setSavePasswords(flag);
    }
}
