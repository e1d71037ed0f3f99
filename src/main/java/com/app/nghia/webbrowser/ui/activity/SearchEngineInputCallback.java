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
        this.parent.toolbarListener.activity.prefs.setSearchUrl(UrlUtils.normalizeUrl(text));
        this.parent.toolbarListener.activity.searchUrl = this.parent.toolbarListener.activity.prefs.getSearchUrl();
        if (!this.parent.toolbarListener.activity.searchUrl.startsWith("http://") && !this.parent.toolbarListener.activity.searchUrl.startsWith("https://")) {
            this.parent.toolbarListener.activity.searchUrl = "https://www.google.com";
        }
    }
}
