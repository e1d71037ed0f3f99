/*
 * Opens the skin screen's font name dialog on a click, leaving all work to
 * SkinSettings.showFontNameDialog.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

class SkinFontNameClickListener implements android.view.View.OnClickListener {
    final SkinSettings parent;
    final SkinSettings settings;

    SkinFontNameClickListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Has no checks of its own; showFontNameDialog does all the work.
        settings.showFontNameDialog();
    }
}
