/*
 * Connects the regular option's switch on OperationSettings to its settings object.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class RegularToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final OperationSettings parent;
    final OperationSettings settings;

    /**
     * The handler writes through settings.settings, which must be set before the first change.
     */
    RegularToggleListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Stores the new switch state in preferences immediately. No skin or view refresh follows
        // the write.
        settings.settings.setRegularEnabled(flag);
    }
}
