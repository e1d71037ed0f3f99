package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

/**
 * Callback executed when a new entry is saved.  The user input
 * arrives through {@code onInputConfirmed}, which calls
 * {@link BlockSettings#addEntry(String, String)}.
 */
class ItemSaveCallback implements InputResultCallback {
    final BlockSettings settings;
    final BlockSettings owner;

    ItemSaveCallback(final BlockSettings preferenceActivity, final BlockSettings activity) {
        settings = preferenceActivity;
        owner = activity;
    }

    /**
     * The first input goes to addEntry as the first argument and the second input as the second.
     * dialogTag is not read.
     */
    @Override
    public void onInputConfirmed(String name, String url, String dialogTag) {
        owner.addEntry(name, url);
    }
}
