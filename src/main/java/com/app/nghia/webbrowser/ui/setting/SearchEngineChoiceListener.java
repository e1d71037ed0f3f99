/*
 * Reacts to a radio choice for the search engine on the general settings screen: it either hands
 * off to the custom URL dialog of GeneralSettings or saves the chosen index and refreshes the
 * summary label from the stored value.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;

/**
 * Listener attached to a mode selection group.  Option 0 opens the custom
 * input dialog; any other option is stored as the mode and the summary
 * label is refreshed.  Implements
 * {@link RadioGroup.OnCheckedChangeListener}.
 */
class SearchEngineChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings owner;

    SearchEngineChoiceListener(final GeneralSettings generalSettings) {
        owner = generalSettings;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // checkedId is stored as the mode and used as the index into R.array.a, so radio ids must
        // match the array positions. 0 only opens the custom dialog.
        if (checkedId == 0) {
            owner.showSearchUrlDialog();
        } else {
            // The label is then read back from preferences rather than from checkedId, so it
            // always shows what was actually saved.
            owner.preferences.setSearchEngineIndex(checkedId);
            owner.summaryView.setText(ResourceUtils.getStringArrayItem(owner.context,R.array.a,owner.preferences.getSearchEngineIndex()));
        }
    }
}
