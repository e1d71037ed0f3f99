/*
 * Hands the name and url confirmed in an input dialog to addEntry of the BlockSettings it holds;
 * the dialog tag is not consulted.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

class BlockItemAddListener implements InputResultCallback {
    final BlockSettings parent;
    final BlockSettings settings;

    BlockItemAddListener(BlockSettings parent, BlockSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onInputConfirmed(String name, String url, String dialogTag) {
        settings.addEntry(name, url);
    }
}
