/*
 * Saves the bold-text skin option, applies it with code 1 and reloads the SkinSettings preview
 * page.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

import java.io.IOException;

class BoldTextToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SkinSettings parent;
    final SkinSettings settings;

    BoldTextToggleListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        settings.settings.setSkinBold(flag);
        // Unlike the plain toggles, this one applies changes with code 1 and rebuilds the skin at
        // once, after marking settings changed.
        settings.settings.applyChanges(new int[]{1});
        // Set before loadSkinPage, so the flag stays true even if the reload throws.
        settings.settingsChanged = true;
        try {
            settings.loadSkinPage();
            return;
        }
        catch (IOException ioexception) {
            // Reached only if loadSkinPage throws; the option is already saved and applied, so
            // only the reload is skipped and the trace printed.
            ioexception.printStackTrace();
        }
    }
}
