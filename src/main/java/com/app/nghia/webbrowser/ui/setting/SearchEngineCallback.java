package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.OnInputListener;

/**
 * Callback executed when a custom search engine URL is provided.  It
 * forwards the input to {@link AppPreferences#setSearchUrl(String)}
 * and updates the summary text.  Implements
 * {@link OnInputListener}. 
 */
class SearchEngineCallback implements OnInputListener {
    final GeneralSettings owner;

    SearchEngineCallback(final GeneralSettings generalSettings) {
        owner = generalSettings;
    }

    @Override
    public void onInput(String input) { // search engine setting
        // Mode 6 is what id 5 would map to under the radio listener's plus-one rule. The template
        // is stored as typed, without normalization.
        owner.preferences.setSearchEngine(6);
        owner.engineView.setText(owner.getResources().getString(R.string.ad));
        owner.preferences.setSearchUrl(input);
        owner.engineView.setText(owner.getResources().getString(R.string.ad));
    }
}
