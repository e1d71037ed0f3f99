/*
 * Turns an item picked from a two-item list into a popup menu for the matching extra option of
 * OperationSettings, preselecting the action stored for that option.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.ItemSelectListener;

class OperationSwipeListener implements ItemSelectListener {
    final OperationSettings parent;
    final OperationSettings settings;

    /**
     * The handler reads the stored actions through settings.settings, which must be set before a
     * pick.
     */
    OperationSwipeListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onItemSelected(int i) {
        // Item 0 selects option 5 and item 1 selects option 6, after the five button options.
        // Other items are ignored.
        if (i == 0)
            settings.showPopupMenu(5, settings.settings.getFirstOptionAction());
        else
        if (i == 1)
            settings.showPopupMenu(6, settings.settings.getSecondOptionAction());
    }
}
