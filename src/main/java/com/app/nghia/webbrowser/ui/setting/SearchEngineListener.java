/*
 * Stores the chosen search engine and refreshes its summary label from R.array.i.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;

class SearchEngineListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings settings;

    SearchEngineListener(GeneralSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Preferences hold engines 1-based, while the radio id and the array are 0-based. For
        // example, id 2 stores 3, and the label is read back as item 3 - 1 = 2.
        settings.preferences.setSearchEngine(i + 1);
        settings.searchEngineText.setText(ResourceUtils.getStringArrayItem(settings.context, R.array.i, settings.preferences.getSearchEngine() - 1));
    }
}
