package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

/**
 * Click listener used when the user confirms deletion of an item.
 * Calls {@link BlockSettings#updateEntry(int, String, String)} with
 * empty values for the position held by the delete action.
 */
class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteItemAction parent;

    DeleteConfirmClickListener(final DeleteItemAction deleteItemAction) {
        parent = deleteItemAction;
    }

    @Override
    public void onClick(View v) {
        // This relies on updateEntry treating an empty name and URL at this position as removal of
        // the entry.
        parent.parent.owner.updateEntry(parent.position, "", "");
    }
}
