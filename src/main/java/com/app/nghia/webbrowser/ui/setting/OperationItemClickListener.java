package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

/**
 * Forwards the button number and its action, fixed at construction, to showPopupMenu on every
 * click.
 */
class OperationItemClickListener implements android.view.View.OnClickListener {
    final OperationSettings settings;
    final int button;
    final int action;

    OperationItemClickListener(OperationSettings settings, int button, int action) {
        this.settings = settings;
        this.button = button;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        settings.showPopupMenu(button, action);
    }
}
