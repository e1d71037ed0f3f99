/*
 * Click handler for an ActionPopup entry: it runs the entry's ClickAction and then closes the
 * popup held by ActionPopup.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

/**
 * The action runs before the popup closes. This listener is used for light theme items.
 */
class LightItemClickListener implements View.OnClickListener {
    final ActionPopup owner;
    final ClickAction action;

    LightItemClickListener(ActionPopup owner, ClickAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View v) {
        action.execute();
        // If execute throws, this line is never reached and the popup stays open.
        owner.popup.dismiss();
    }
}
