/*
 * Saves a typed custom home page: the input is trimmed, normalized by UrlUtils, stored, shown as
 * the summary, and homePageMode becomes 3.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.OnInputListener;
import com.app.nghia.webbrowser.util.UrlUtils;

class HomePageInputListener implements OnInputListener {
    final GeneralSettings settings;

    HomePageInputListener(GeneralSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onInput(String input) {
        String url = UrlUtils.normalizeUrl(input.trim());
        settings.preferences.setHomePage(url);
        settings.homePageText.setText(url);
        settings.homePageMode = 3;
    }
}
