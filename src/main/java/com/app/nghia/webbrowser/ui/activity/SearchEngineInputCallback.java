package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.OnInputListener;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Stores the entered URL as custom engine 0 in the search URL pref.
 */
class SearchEngineInputCallback implements OnInputListener {
    final SearchEngineChangeListener parent;

    SearchEngineInputCallback(SearchEngineChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInput(String text) {
        this.parent.toolbarListener.activity.prefs.setSearchEngineIndex(0);
        // With no custom URL left to search with, an entry that isn't an address normalizes to no
        // http(s) URL
        this.parent.toolbarListener.activity.prefs.setSearchUrl("");
        this.parent.toolbarListener.activity.prefs.setSearchUrl(UrlUtils.normalizeUrl(text));
        this.parent.toolbarListener.activity.searchUrl = this.parent.toolbarListener.activity.prefs.getSearchUrl();
        if (!this.parent.toolbarListener.activity.searchUrl.startsWith("http://") && !this.parent.toolbarListener.activity.searchUrl.startsWith("https://")) {
            // Searches fall back to Google, engine 1
            this.parent.toolbarListener.activity.prefs.setSearchEngineIndex(1);
            this.parent.toolbarListener.activity.searchUrl = UrlUtils.getDefaultSearchUrl(this.parent.toolbarListener.activity);
        }
    }
}
