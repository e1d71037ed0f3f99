/*
 * Turns a tap on a blocking list row into an edit of that row. onItemClick reads the VisitedSite
 * at the tapped position from owner.entries. The positive button gets a BlockItemDialogCallback
 * holding this listener and that position, and the confirmed values reach owner through it.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;

/**
 * Click listener on a blocking list item.  Opens an input dialog prefilled
 * with the entry's name and URL; confirming it hands the values to
 * {@link BlockItemDialogCallback}.
 */
class BlockItemClickListener implements AdapterView.OnItemClickListener {
    final BlockSettings settings;
    /**
     * Supplies the entry list, the context and the string resources, and is the object the confirm
     * callback updates.
     */
    final BlockSettings owner;

    BlockItemClickListener(final BlockSettings preferenceActivity, final BlockSettings activity) {
        settings = preferenceActivity;
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position indexes owner.entries directly, so the list must follow the adapter's row
        // order, and the cast needs each element to be a VisitedSite.
        final VisitedSite site = (VisitedSite) owner.entries.get(position);
        final InputDialogBuilder dialogBuilder = new InputDialogBuilder(owner.context);
        dialogBuilder.create().setTitle(owner.getResources().getString(R.string.k))
                .setCanceledOnTouchOutside(false).setFirstInput(
                        owner.getResources().getString(R.string.cj),
                        site.getName()).setSecondInput(owner.getResources().getString(
                        R.string.ch), site.getUrl()).setPositiveButton(owner.getResources().getString(
                        R.string.u), new BlockItemDialogCallback(this, position))
                .setNegativeButton(owner.getResources().getString(
                        R.string.t), null).show();
    }
}
