/*
 * Resets the GeneralSettings downloads folder to the standard Downloads directory name.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.os.Environment;

/**
 * The "default storage" choice of GeneralSettings: downloads go back to the public Downloads
 * folder.
 */
class DefaultStorageHelper {
    final GeneralSettings settings;

    DefaultStorageHelper(GeneralSettings settings) {
        this.settings = settings;
    }

    /**
     * Stores the bare directory name, relative like a folder picked in FileBrowser, and updates
     * the row text too.
     */
    void apply() {
        settings.setDownloadFolder(Environment.DIRECTORY_DOWNLOADS);
    }
}
