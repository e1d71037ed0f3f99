/*
 * Reacts to the search-engine radio group. A regular choice is saved and applied at once, while
 * the custom entry hands over to a dialog.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.widget.RadioGroup;

class MenuSearchEngineListener implements RadioGroup.OnCheckedChangeListener {
    final BrowserActivity activity;
    MenuSearchEngineListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Id 5 opens the custom dialog; other ids are stored shifted by one, e.g. 0 becomes engine
        // 1.
        if (checkedId == 5) {
            activity.showCustomSearchDialog();
        } else {
            // Saved before applySearchEngine is called, so the stored engine is already updated
            // when it runs.
            activity.prefs.setSearchEngine(checkedId + 1);
            activity.applySearchEngine();
        }
    }
}
