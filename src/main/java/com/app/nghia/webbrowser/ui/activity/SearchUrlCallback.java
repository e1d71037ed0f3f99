/*
 * Takes typed input as a custom search URL: stores engine code 6 and the input in prefs, then
 * calls applySearchEngine once both are saved.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.OnInputListener;

class SearchUrlCallback implements OnInputListener {
    final BrowserActivity activity;

    SearchUrlCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String input) {
        activity.prefs.setSearchEngine(6);
        activity.prefs.setSearchUrl(input);
        activity.applySearchEngine();
    }
}
