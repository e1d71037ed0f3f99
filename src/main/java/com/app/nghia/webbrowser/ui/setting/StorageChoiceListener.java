/*
 * Handles the storage choice: both options first need the write-external-storage permission
 * through DialogUtils.ensurePermissions, then 0 applies the storage helper and 1 opens a folder
 * chooser.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.util.DialogUtils;

class StorageChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings parent;
    final GeneralSettings settings;

    StorageChoiceListener(GeneralSettings parent, GeneralSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        if (i == 0) {
            // Only a true result lets the choice take effect; on false nothing further happens.
            if (DialogUtils.ensurePermissions(settings.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
                settings.storageHelper.apply();
        } else
        if (i == 1 && DialogUtils.ensurePermissions(settings.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
            settings.chooseStorageFolder();
    }
}
