/*
 * Keeps the ad-block preference and the GeneralSettings summary line in step whenever the box
 * changes. GeneralSettings also calls it once at creation to fill the summary before any change
 * happens.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.CompoundButton;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Saves the toggle and refreshes the summary line.
 */
class AdBlockToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * GeneralSettings passes itself for both; the handler works only through owner, reading its
     * preferences, resources, context and adBlockSummary.
     */
    final GeneralSettings owner;
    final GeneralSettings settings;

    AdBlockToggleListener(GeneralSettings settings, GeneralSettings owner) {
        this.settings = settings;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The write comes first, so the read just below sees the new value.
        owner.preferences.setAdBlock(b);
        // Reads the stored flag back instead of b, so the text follows what preferences hold. When
        // on, gi is formatted with the count and the normalized value; when off, gw is shown.
        if (owner.preferences.isAdBlockEnabled()) {
            owner.adBlockSummary.setText(owner.getResources().getString(R.string.gi,
                    owner.preferences.getBlockedCount(),
                    UrlUtils.normalizeUrl(owner.preferences.getBlockedHost())));
        } else {
            owner.adBlockSummary.setText(ResourceUtils.getString(owner.context, R.string.gw));
        }
    }
}
