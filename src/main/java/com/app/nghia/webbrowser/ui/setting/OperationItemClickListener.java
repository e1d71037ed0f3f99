package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

/**
 * Forwards the option number and the paired value fixed at construction to selectOption on every
 * click.
 */
class OperationItemClickListener implements android.view.View.OnClickListener {
    final OperationSettings settings;
    final int optionNumber;
    final int oppositeNumber;

    OperationItemClickListener(OperationSettings settings, int i, int j) {
        this.settings = settings;
        optionNumber = i;
        oppositeNumber = j;
    }

    @Override
    public void onClick(View view) {
        settings.showPopupMenu(optionNumber, oppositeNumber);
    }
}
