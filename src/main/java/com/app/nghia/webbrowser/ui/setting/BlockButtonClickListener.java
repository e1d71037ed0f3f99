package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

class BlockButtonClickListener implements android.view.View.OnClickListener {
    final BlockSettings settings;

    BlockButtonClickListener(BlockSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Every click on the attached view opens the add-entry dialog.
        settings.showAddDialog();
    }
}
