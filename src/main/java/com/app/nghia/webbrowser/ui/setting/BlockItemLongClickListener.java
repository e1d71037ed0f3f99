package com.app.nghia.webbrowser.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.ActionPopup;

/**
 * Long-click listener on a blocking list item to present context options
 * for the selected rule.  Implements {@link AdapterView.OnItemLongClickListener}
 * and shows an {@link ActionPopup} with edit, info, delete, and copy
 * actions associated with the entry.
 */
class BlockItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BlockSettings settings;
    final BlockSettings owner;

    BlockItemLongClickListener(final BlockSettings preferenceActivity, final BlockSettings activity) {
        settings = preferenceActivity;
        owner = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The site is read once and handed to each action, so info, copy and the delete prompt
        // show this snapshot. Edit and delete write by position.
        final VisitedSite site = (VisitedSite) owner.entries.get(position);
        final ActionPopup popup = new ActionPopup(owner.context).build();
        popup.setFocusable(true)
                .setOutsideTouchable(true)
                .addItem(owner.getResources().getString(R.string.k),
                        new EditItemAction(this,position,site))
                .addItem(owner.getResources().getString(R.string.ij),
                        new ItemInfoAction(this, site))
                .addItem(owner.getResources().getString(R.string.h),
                        new DeleteItemAction(this,position,site))
                .addItem(owner.getResources().getString(R.string.a2),
                        new CopyItemAction(this,site))
                .showAnchored(view);
        // Returning true consumes the long press, so the plain item click does not also fire and
        // open the edit dialog.
        return true;
    }
}
