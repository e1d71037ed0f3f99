/*
 * Holds one row's label and icon views for reuse by FileListAdapter.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FileListViewHolder {
    public TextView label;
    public ImageView icon;
}
