/*
 * Takes a typed font name from an input dialog and, if it passes the blocked-list check, saves it
 * as a custom font. It then applies the change, sets the screen's settingsChanged flag and reloads
 * the skin preview page.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.helper.BlockedListHelper;
import com.app.nghia.webbrowser.ui.widget.OnInputListener;

import java.io.IOException;

class SkinFontNameListener implements OnInputListener {
    final SkinSettings settings;

    SkinFontNameListener(SkinSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onInput(String s) {
        // Names found in blocked list 4 are dropped with no change. Otherwise style 99 is paired
        // with the typed name, whereas the preset radio buttons clear the name.
        if (!BlockedListHelper.getBlockedList(settings.activity, 4).contains(s)) {
            settings.settings.setFontStyle(99);
            settings.settings.setFontName(s);
            // The array {1} is the same argument every skin listener passes to applyChanges.
            settings.settings.applyChanges(new int[]{1});
            settings.settingsChanged = true;
            try {
                settings.loadSkinPage();
                return;
            }
            catch (IOException ioexception) {
                // A failed reload is only logged, and the stored font settings stay applied.
                ioexception.printStackTrace();
            }
        }
    }
}
