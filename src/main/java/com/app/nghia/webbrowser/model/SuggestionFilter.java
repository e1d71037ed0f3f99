/*
 * Runs the search behind SuggestionAdapter's filter. performFiltering, which Filter runs off the
 * UI thread, reopens the adapter's database if needed and stores bookmark and history matches for
 * the trimmed text on the adapter. publishResults, which runs on the UI thread, ignores the
 * FilterResults it is given, rebuilds the adapter's items from those stored lists and notifies the
 * list.
 */
package com.app.nghia.webbrowser.model;

import android.widget.Filter;

import com.app.nghia.webbrowser.database.BlockDatabase;

import java.util.ArrayList;
import java.util.List;

class SuggestionFilter extends Filter {
    final SuggestionAdapter adapter;
    final SuggestionAdapter outer;

    SuggestionFilter(SuggestionAdapter outer, SuggestionAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        // A null constraint returns empty results and leaves the adapter's match lists as they
        // were.
        if (constraint != null) {
            // Trimming means "  news " and "news" run the same query.
            String filterString = constraint.toString().trim();
            List finalFilteredList = new ArrayList<SuggestionItem>();
            if (adapter.database == null || !adapter.database.isOpen()) {
                adapter.database = new BlockDatabase(adapter.context);
            }

            // The matches are stored on the adapter, because publishResults rebuilds the list from
            // these fields rather than from results.values.
            adapter.bookmarkMatches = adapter.database.findBookmarksContaining(filterString);
            adapter.historyMatches = adapter.database.findHistoryContaining(filterString);

            finalFilteredList.addAll(adapter.bookmarkMatches);
            finalFilteredList.addAll(adapter.historyMatches);

            // This count covers every match without the ten-row cap. For example, 8 bookmarks and
            // 9 history rows give 17 here, but 10 rows are shown.
            results.count = finalFilteredList.size();
            results.values = finalFilteredList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        synchronized (adapter.items) {
            // buildItems shows at most ten rows. For example, 2 bookmarks and 12 history entries
            // become 2 bookmark rows followed by 8 history rows.
            adapter.items = adapter.buildItems();
            adapter.notifyDataSetChanged();
        }
    }
}
