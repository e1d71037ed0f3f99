package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;

/**
 * Listener attached to the search engine radio button group.  It watches
 * selection changes and updates the {@link AppPreferences} accordingly.
 * If the user selects the “Custom” option, a dialog prompts for a search
 * template.  Implements {@link RadioGroup.OnCheckedChangeListener}.
 **/
class SearchEngineRadioListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings owner;

    SearchEngineRadioListener(final GeneralSettings generalSettings) {
        owner = generalSettings;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Ids are stored plus one and shown minus one: id 0 is stored as mode 1 and shown as array
        // item 0. Id 5 opens the custom dialog instead.
        if (checkedId == 5) {
            owner.showCustomSearchEngineDialog();
        } else {
            owner.preferences.setSearchEngine(checkedId + 1);
            owner.engineView.setText(ResourceUtils.getStringArrayItem(owner.context,R.array.m,owner.preferences.getSearchEngine()-1));
        }
    }
}
