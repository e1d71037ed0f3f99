package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

/*
 * Callback invoked when the edit dialog opened from a list item is confirmed;
 * writes the entered values back to the entry at the stored position.
 */
class BlockItemDialogCallback implements InputResultCallback {
    final int position;
    final BlockItemClickListener parent;

    BlockItemDialogCallback(final BlockItemClickListener clickListener, final int whichItem) {
        parent = clickListener;
        position = whichItem;
    }

    /**
     * The write goes to the index captured when the dialog opened, not to a matched entry.
     * dialogTag is not read.
     */
    @Override
    public void onInputConfirmed(String first, String second, String dialogTag) {
        parent.owner.updateEntry(position, first, second);
    }

}
