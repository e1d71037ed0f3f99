/*
 * Connects the no-hide switch of OperationSettings to its settings object.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class NoHideToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final OperationSettings parent;
    final OperationSettings settings;

    /**
     * The handler writes through settings.settings, which must be set before the first change.
     */
    NoHideToggleListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Writes the switch state straight to preferences on each change. Nothing is applied or
        // refreshed here.
        settings.settings.setNoHideEnabled(flag);
    }
}
