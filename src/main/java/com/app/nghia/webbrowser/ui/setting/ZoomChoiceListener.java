/*
 * Stores the checked zoom choice as a level one above its id and shows the matching label from
 * R.array.j.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.ResourceUtils;

class ZoomChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings parent;
    final GeneralSettings settings;

    ZoomChoiceListener(GeneralSettings parent, GeneralSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // For example id 2 stores level 3, and the label lookup subtracts 1 again to read array
        // item 2.
        settings.preferences.setZoomLevel(i + 1);
        settings.zoomText.setText(ResourceUtils.getStringArrayItem(settings.activity, R.array.j, settings.preferences.getZoomLevel() - 1));
    }
}
