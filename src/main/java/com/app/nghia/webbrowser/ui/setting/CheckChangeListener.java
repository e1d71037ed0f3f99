/*
 * Forwards each checked-state change of a compound button to the owner GeneralSettings'
 * preferences through setCheckOption, with no other UI update.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GeneralSettings owner;
    final GeneralSettings settings;

    CheckChangeListener(GeneralSettings settings, GeneralSettings owner) {
        this.settings = settings;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        owner.preferences.setCheckOption(b);
    }
}
