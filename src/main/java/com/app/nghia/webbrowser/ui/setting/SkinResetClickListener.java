package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

class SkinResetClickListener implements android.view.View.OnClickListener {
    final SkinSettings parent;
    final SkinSettings settings;

    SkinResetClickListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Has no checks of its own; showLabelDialog does all the work.
        settings.showLabelDialog();
    }
}
