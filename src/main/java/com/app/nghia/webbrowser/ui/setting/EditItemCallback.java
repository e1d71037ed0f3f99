package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

/**
 * Callback triggered when the user confirms editing of an existing entry.
 * The positive button of the edit dialog receives an
 * {@link InputResultCallback} whose {@code onInputConfirmed} method
 * invokes {@code updateEntry(position, name, url)}.
 */
class EditItemCallback implements InputResultCallback {
    final EditItemAction parent;

    EditItemCallback(final EditItemAction editItemAction) {
        parent = editItemAction;
    }

    @Override
    public void onInputConfirmed(String first, String second, String dialogTag) {
        // The position stored in the edit action when the popup opened is the one updated.
        // dialogTag is not read.
        parent.parent.owner.updateEntry(parent.position, first, second);
    }

}
