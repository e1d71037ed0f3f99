package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.helper.BlockedListHelper;
import com.app.nghia.webbrowser.ui.widget.OnInputListener;

import java.io.IOException;

class SkinTextAddListener implements OnInputListener {
    final SkinSettings settings;

    SkinTextAddListener(SkinSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onInput(String s) {
        // Names found in blocked list 4 are dropped with no change. Otherwise style 99 is paired
        // with the typed name, whereas the preset radio buttons clear the name.
        if (!BlockedListHelper.getBlockedList(settings.activity, 4).contains(s)) {
            settings.preferences.setFontStyle(99);
            settings.preferences.setFontName(s);
            settings.preferences.applyChanges(new int[]{1});
            settings.changed = true;
            try {
                settings.applySkin();
                return;
            }
            catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        }
    }
}
