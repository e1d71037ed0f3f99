package com.app.nghia.webbrowser.ui.setting;

import android.widget.TextView;

/**
 * View holder for a single list entry.  Holds references to the title
 * and URL labels, avoiding repeated calls to {@code findViewById}.
 */
class ItemViewHolder {
    /**
     * Both fields start null. The code that creates the holder must assign them before a row is
     * bound.
     */
    public TextView titleView;
    public TextView urlView;
}
