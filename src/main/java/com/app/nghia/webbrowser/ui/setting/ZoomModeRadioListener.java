package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;

/**
 * Listener attached to the zoom mode selection group in the
 * preferences.  When an item is selected it persists the new mode
 * using {@link AppPreferences#setZoomMode(int)} and updates the
 * associated summary label.  Implements
 * {@link RadioGroup.OnCheckedChangeListener}.
 */
class ZoomModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings owner;

    ZoomModeRadioListener(final GeneralSettings generalSettings) {
        owner = generalSettings;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Example: picking 2 on a large 5.5 inch screen stores 3. On a large 7 inch screen it
        // stores 2. On a screen that is not large it always stores 3.
        int id = checkedId;
        // Option 2 falls back to mode 3 unless the screen is large and bigger than 6 inches
        if(checkedId == 2 && (!DisplayUtils.isLargeScreen(owner.context)
                || DisplayUtils.getScreenInches(owner.context) <= 6.0)) {
            id = 3;
        }
        owner.preferences.setZoomMode(id);
        // The label follows the stored value, not id. Modes 2 and 3 share one label, and any other
        // value leaves the label unchanged.
        switch (owner.preferences.getZoomMode()) {
            case 0:
                owner.zoomView.setText(owner.getResources().getString(R.string.fr));
                break;
            case 1:
                owner.zoomView.setText(owner.getResources().getString(R.string.i9));
                break;
            case 2:
            case 3:
                owner.zoomView.setText(owner.getResources().getString(R.string.i8));
                break;
        }
    }
}
