/*
 * Flips the held check box each time the view it is attached to is clicked, so the box can be
 * toggled from a different view.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.View;
import android.widget.CheckBox;

class SkinCheckBoxToggleListener implements android.view.View.OnClickListener {
    final SkinSettings settings;
    final CheckBox checkBox;

    SkinCheckBoxToggleListener(SkinSettings settings, CheckBox checkbox) {
        this.settings = settings;
        checkBox = checkbox;
    }

    @Override
    public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
