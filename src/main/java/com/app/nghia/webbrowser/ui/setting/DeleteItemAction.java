/*
 * Asks for confirmation before deleting a block rule from the long-press menu.
 * DeleteConfirmClickListener then clears the entry at the stored position.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

class DeleteItemAction implements ClickAction {
    final BlockItemLongClickListener parent;
    final int position;
    final VisitedSite rule;

    DeleteItemAction(final BlockItemLongClickListener longClickListener,
                     final int index, final VisitedSite value) {
        parent= longClickListener;
        position=index;
        rule= value;
    }


    @Override
    public void execute() {
        // The message puts a blank line between the name and the URL: name A and URL B give
        // "A\n\nB".
        DialogUtils.showConfirmDialog(parent.owner.context,parent.owner.getResources().getString(R.string.h),
                rule.getName()+"\n\n"+ rule.getUrl(),
                new DeleteConfirmClickListener(this));
    }

}
