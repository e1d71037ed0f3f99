/*
 * Completes the custom search URL path that starts in SearchEngineChoiceListener: GeneralSettings
 * shows the input dialog, and this callback takes the typed text and writes the mode and URL into
 * the same preferences object the radio listener uses.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.OnInputListener;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Callback executed when the user provides a custom search URL.  It resets the
 * mode to 0, stores the normalized URL and updates the summary text of the
 * search engine preference.  Implements {@link OnInputListener}.
 */
class SearchUrlInputListener implements OnInputListener {
    final GeneralSettings owner;

    SearchUrlInputListener(final GeneralSettings generalSettings) {
        owner = generalSettings;
    }


    @Override
    public void onInput(String input) {
        // Mode 0 is the value the radio listener reserves for its custom option. The URL is
        // normalized before it is stored, and the summary shows a fixed string, not the URL.
        owner.preferences.setSearchEngineIndex(0);
        // normalizeUrl is applied only here, so later reads of the search URL see its output and
        // never the raw input.
        owner.preferences.setSearchUrl(UrlUtils.normalizeUrl(input));
        owner.summaryView.setText(owner.getResources().getString(R.string.b4));
    }
}
