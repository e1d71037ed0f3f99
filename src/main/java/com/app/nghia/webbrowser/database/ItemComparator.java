/*
 * Sorts suggestion items by ascending index, breaking ties by URL compared case-insensitively in
 * the default locale.
 */
package com.app.nghia.webbrowser.database;

import com.app.nghia.webbrowser.model.SuggestionItem;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders items by index, then by lower-cased URL.
 */
public class ItemComparator implements Comparator<SuggestionItem> {

    @Override
    public int compare(SuggestionItem object1, SuggestionItem object2) {
        return compareItems(object1, object2);
    }

    private int compareItems(SuggestionItem object1, SuggestionItem object2) {
        // Index 1 against 2 gives -1; on equal index, "B.com" against "a.com" lowercases to
        // "b.com" against "a.com" and sorts after it.
        int order = object1.getIndex() - object2.getIndex();
        if (order == 0) {
            order = object1.getUrl()
                    .toLowerCase(Locale.getDefault())
                    .compareTo(object2.getUrl().toLowerCase(Locale.getDefault()));
        }
        return order;
    }

}
