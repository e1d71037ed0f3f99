/*
 * Feeds FileBrowser's entries array to a list view, one row per File, using the position as the
 * id. Rows are inflated once and reused through a FileListViewHolder stored as the view's tag, so
 * each bind only sets the icon and label. getCount and getView read browser.entries on every call
 * rather than a copy.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;

import java.io.File;

class FileListAdapter extends BaseAdapter {
    final FileBrowser outer;
    final FileBrowser browser;

    FileListAdapter(FileBrowser outer, FileBrowser browser) {
        this.outer = outer;
        this.browser = browser;
    }

    @Override
    public int getCount() {
        return this.browser.entries.length;
    }

    @Override
    public Object getItem(int position) {
        return this.browser.entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder stored here is
        // taken back from the tag instead of searching the view again.
        if (convertView == null) {
            convertView = this.browser.getLayoutInflater().inflate(R.layout.m, parent, false);
            holder = new FileListViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.bn);
            holder.icon = (ImageView) convertView.findViewById(R.id.bm);
            convertView.setTag(holder);
        } else {
            holder = (FileListViewHolder) convertView.getTag();
        }
        File file = this.browser.entries[position];
        // A null entry leaves a recycled row showing whatever it last held.
        if (file != null) {
            int iconId;
            ImageView imageView = holder.icon;
            // Anything isFile rejects, such as a directory or a missing path, gets the other
            // drawable.
            if (file.isFile()) {
                iconId = R.drawable.a9;
            } else {
                iconId = R.drawable.a8;
            }
            imageView.setImageResource(iconId);
            // Position 0 is always labelled "..." whatever its name; other rows show File.getName.
            holder.label.setText(position == 0 ? "..." : file.getName());
        }
        return convertView;
    }
}
