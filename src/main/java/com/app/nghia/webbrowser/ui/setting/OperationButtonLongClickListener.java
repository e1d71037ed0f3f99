/*
 * Handles long presses on the same five button views by calling showActionSnackbar with the button
 * number 0 to 4.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

import com.app.nghia.webbrowser.R;

class OperationButtonLongClickListener implements android.view.View.OnLongClickListener {
    final OperationSettings parent;
    final OperationSettings settings;

    OperationButtonLongClickListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
        // Every branch returns true, so the long press counts as handled even for an unknown id,
        // and no normal click follows it.
        default:
            return true;

        case R.id.ar:
            settings.showActionSnackbar(0);
            return true;

        case R.id.as:
            settings.showActionSnackbar(1);
            return true;

        case R.id.at:
            settings.showActionSnackbar(2);
            return true;

        case R.id.aw:
            // R.id.aw is 3 here, matching the click listener's numbering.
            settings.showActionSnackbar(3);
            return true;

        case R.id.ax:
            settings.showActionSnackbar(4);
            return true;
        }
    }
}
