/*
 * Edits a block rule from the long-press menu. execute builds the same two-field dialog as a plain
 * tap, prefilled with the rule's name and URL. Its positive button hands the edited values to
 * EditItemCallback, which updates the entry at position.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;

class EditItemAction implements ClickAction {
    final BlockItemLongClickListener parent;
    /**
     * Index into the owner's entry list at the moment of the long press; EditItemCallback reads it
     * back through this action.
     */
    final int position;
    final VisitedSite rule;

    EditItemAction(final BlockItemLongClickListener longClickListener, final int index, final VisitedSite value) {
        parent = longClickListener;
        rule = value;
        position = index;
    }

    @Override
    public void execute() {
        final InputDialogBuilder dialogBuilder = new InputDialogBuilder(parent.owner.context);
        // Outside touches are set not to cancel the dialog.
        dialogBuilder.create().setTitle(parent.owner.getResources().getString(R.string.k))
                .setCanceledOnTouchOutside(false).
                setFirstInput(parent.owner.getResources().getString(R.string.cj),
                        rule.getName()).setSecondInput(
                parent.owner.getResources().getString(R.string.ch),
                rule.getUrl()).setPositiveButton(
                parent.owner.getResources().getString(R.string.u),
                new EditItemCallback(this)).setNegativeButton(
                parent.owner.getResources().getString(R.string.t), null).show();
    }
}
