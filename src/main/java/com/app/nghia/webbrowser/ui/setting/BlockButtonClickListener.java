package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

class BlockButtonClickListener implements android.view.View.OnClickListener {
    final BlockSettings settings;

    BlockButtonClickListener(BlockSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // The confirm button of the clear-all dialog empties the list and the stored rows.
        settings.clearEntries();
    }
}
