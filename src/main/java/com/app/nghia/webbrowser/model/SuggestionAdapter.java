/*
 * Feeds a filterable suggestion dropdown. SuggestionFilter searches a BlockDatabase for bookmarks
 * and history entries containing the typed text and stores both lists on this adapter. When the
 * filter publishes, buildItems merges them into items, capped at ten rows, and observers are
 * notified. getView then inflates or reuses a suggestion_row, caches its views in a ViewHolder
 * tag, and fills it from the SuggestionItem at that position.
 */
package com.app.nghia.webbrowser.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    final Context context;
    /**
     * The filter replaces this with a new BlockDatabase whenever it is null or not open.
     */
    BlockDatabase database;
    /**
     * The filter writes these two lists directly. items is the merged list that getCount, getItem
     * and getView read.
     */
    List bookmarkMatches = new ArrayList<SuggestionItem>();
    List historyMatches = new ArrayList<SuggestionItem>();
    List items = new ArrayList<SuggestionItem>();

    public SuggestionAdapter(Context context) {
        database = new BlockDatabase(context);
        this.context = context;
    }

    // Merges the bookmark and history matches, capping how many of each are shown.
    final List buildItems() {
        List finalItems = new ArrayList<SuggestionItem>();
        // A null match list counts as empty, so buildItems works even before any filtering has
        // run.
        int bmSize = bookmarkMatches != null ? bookmarkMatches.size() : 0;
        int hisSize = historyMatches != null ? historyMatches.size() : 0;
        int limitHis = 5;
        int limitBm = 5;

        // Example: 3 bookmarks leave room for 7 history rows; 7 bookmarks with 3 history show 7
        // bookmarks then 3 history; 7 bookmarks with 6 history show 5 of each.
        if (bmSize < 5) {
            limitHis = 10 - bmSize;
        } else {
            if (hisSize < 5) {
                limitBm = 10 - hisSize;
            }
        }

        // Bookmarks are added first and history after them, so bookmark rows always lead the list.
        // The two caps together keep the total at ten or fewer.
        for (int i = 0; i < bmSize; i++) {
            if (i >= limitBm) break;
            try {
                finalItems.add(bookmarkMatches.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < hisSize; i++) {
            if (i >= limitHis) break;
            try {
                finalItems.add(historyMatches.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalItems;
    }


    @Override
    public int getCount() {
        // Null items gives zero rows rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position outside items throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions are the only way to tell rows apart.
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new filter bound to this adapter, so filters share state only
        // through the adapter's fields.
        return new SuggestionFilter(this, this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, which skips the inflate and
        // findViewById calls.
        if (null == convertView) {
            // The context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            Activity activity = (Activity) context;
            LayoutInflater mInflater = activity.getLayoutInflater();
            convertView = mInflater.inflate(R.layout.suggestion_row, parent, false);
            holder = new ViewHolder(this, this);
            holder.titleView = (TextView) convertView.findViewById(R.id.suggestion_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.suggestion_subtitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.suggestion_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SuggestionItem item = (SuggestionItem) items.get(position);
        // The bold title view shows the URL and the subtitle view shows the page title.
        holder.titleView.setText(item.getUrl());
        holder.subtitleView.setText(item.getTitle());
        int resourceId;

        // The item type holds the drawable resource id of its icon.
        switch (item.getType()) {
            case R.drawable.ic_suggestion_default:
                resourceId = R.drawable.ic_suggestion_default;
                break;
            case R.drawable.ic_suggestion_alternate:
                resourceId = R.drawable.ic_suggestion_alternate;
                break;
            // Any other type, including the default 0, falls back to the default icon.
            default:
                resourceId = R.drawable.ic_suggestion_default;
                break;
        }

        holder.icon.setImageDrawable(ResourceUtils.getDrawable(context, resourceId));

        return convertView;
    }
}
