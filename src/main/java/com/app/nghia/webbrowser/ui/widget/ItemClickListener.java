/*
 * Runs a popup row's action when the row is tapped, then dismisses the owning ActionPopup.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ActionPopup owner;
    final ClickAction action;

    ItemClickListener(ActionPopup owner, ClickAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View v) {
        // The action runs before the popup closes.
        action.execute();
        owner.popup.dismiss();
    }
}
