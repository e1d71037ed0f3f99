/*
 * Caches the three views of one suggestion row so SuggestionAdapter.getView can refill a recycled
 * row without looking them up again.
 */
package com.app.nghia.webbrowser.model;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final SuggestionAdapter adapter;
    final SuggestionAdapter outer;
    TextView titleView;
    TextView subtitleView;
    ImageView icon;

    ViewHolder(SuggestionAdapter outer, SuggestionAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }
}
