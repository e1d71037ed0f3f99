/*
 * Applies a preset font style chosen in a radio group: the checked id is stored as the style, the
 * change is applied, the skin screen is marked changed and its page is reloaded.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import java.io.IOException;

class SkinFontStyleListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final SkinSettings parent;
    final SkinSettings settings;

    SkinFontStyleListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Choosing a preset style clears any custom font name, so a name typed through
        // SkinFontNameListener does not outlive the preset choice.
        settings.settings.setFontStyle(i);
        settings.settings.setFontName("");
        settings.settings.applyChanges(new int[]{1});
        settings.settingsChanged = true;
        try {
            settings.loadSkinPage();
            return;
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }
}
