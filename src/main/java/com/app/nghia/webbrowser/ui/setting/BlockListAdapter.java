/*
 * Shows each block entry as a row with a title and a url, reusing recycled row views through a
 * holder kept in the view tag.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.VisitedSite;

import java.util.List;

class BlockListAdapter extends ArrayAdapter {
    final BlockSettings settings;

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ItemViewHolder itemviewholder;
        // A null view means there is no recycled row, so one is inflated and its two text views
        // are cached in the tag; later calls skip findViewById.
        if (view == null) {
            view = settings.getLayoutInflater().inflate(R.layout.a2, viewgroup, false);
            itemviewholder = new ItemViewHolder();
            itemviewholder.titleView = (TextView)view.findViewById(R.id.ey);
            itemviewholder.urlView = (TextView)view.findViewById(R.id.ez);
            view.setTag(itemviewholder);
        } else {
            itemviewholder = (ItemViewHolder)view.getTag();
        }
        // Row data comes from settings.entries, so position i must be valid in that list.
        VisitedSite visitedsite = (VisitedSite)settings.entries.get(i);
        itemviewholder.titleView.setText(visitedsite.getName());
        itemviewholder.urlView.setText(visitedsite.getUrl());
        return view;
    }

    BlockListAdapter(BlockSettings settings, Context context, int i, List list) {
        super(context, i, list);
        this.settings = settings;
    }
}
