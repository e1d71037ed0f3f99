/*
 * Connects a switch on the OperationSettings screen to the auto option held in that screen's
 * settings object.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

class AutoToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final OperationSettings parent;
    final OperationSettings settings;

    /**
     * The handler reaches preferences through settings.settings, so that field must be set before
     * the box first changes.
     */
    AutoToggleListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Each change persists the flag directly to preferences. Nothing else is updated when it
        // flips.
        settings.settings.setAutoEnabled(flag);
    }
}
