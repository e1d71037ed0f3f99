/*
 * Maps a click on one of five button views to showPopupMenu, passing the button number 0 to 4 and
 * that button's current action from settings.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

import com.app.nghia.webbrowser.R;

class OperationButtonClickListener implements android.view.View.OnClickListener {
    final OperationSettings parent;
    final OperationSettings settings;

    OperationButtonClickListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Clicks from any other view id do nothing.
        default:
            return;

        case R.id.ar:
            settings.showPopupMenu(0, settings.settings.getFirstButtonAction());
            return;

        case R.id.as:
            settings.showPopupMenu(1, settings.settings.getSecondButtonAction());
            return;

        case R.id.at:
            settings.showPopupMenu(2, settings.settings.getThirdButtonAction());
            return;

        case R.id.aw:
            // The number selects the stored action slot; for example R.id.aw gives 3 and the
            // fourth button's action.
            settings.showPopupMenu(3, settings.settings.getFourthButtonAction());
            return;

        case R.id.ax:
            settings.showPopupMenu(4, settings.settings.getFifthButtonAction());
            return;
        }
    }
}
