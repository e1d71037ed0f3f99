/*
 * Saves the user agent choice from a radio group on the general settings screen and shows the
 * matching label from R.array.d.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;

/**
 * The checked id is stored directly as an index into R.array.d. The label is read back from
 * preferences, so it shows what was stored.
 */
class UserAgentChoiceListener implements RadioGroup.OnCheckedChangeListener {

    final GeneralSettings owner;
    final GeneralSettings settings;

    UserAgentChoiceListener(GeneralSettings settings, GeneralSettings owner) {
        this.settings = settings;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The raw radio id is used as the index, so the ids in the group must line up with the
        // positions in R.array.d.
        owner.preferences.setUserAgentIndex(i);
        owner.userAgentText.setText(ResourceUtils.getStringArrayItem(owner.context, R.array.d, owner.preferences.getUserAgentIndex()));
    }
}
