/*
 * Connects the do-not-track switch of PrivacySettings to its settings object.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class DoNotTrackToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final PrivacySettings parent;
    final PrivacySettings settings;

    /**
     * The handler writes through settings.settings, which must be set before the first change.
     */
    DoNotTrackToggleListener(PrivacySettings parent, PrivacySettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Stores the new switch state in preferences immediately. No other setting or view is
        // touched.
        settings.settings.setDoNotTrack(flag);
    }
}
