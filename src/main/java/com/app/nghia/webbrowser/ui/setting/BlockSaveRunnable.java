package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.database.BlockDatabase;

class BlockSaveRunnable implements Runnable {
    final BlockSettings settings;
    final String title;
    final String url;

    /**
     * The first string is the url and the second the title.
     */
    BlockSaveRunnable(BlockSettings settings, String s, String s1) {
        this.settings = settings;
        url = s;
        title = s1;
    }

    @Override
    public void run() {
        if (settings.database == null)
            settings.database = new BlockDatabase(settings.context);
        else
        if (!settings.database.isOpen())
            settings.database = new BlockDatabase(settings.context);
        // Always inserts, with flag false, unlike BlockUpdateRunnable, which may delete and passes
        // true.
        settings.database.insertEntry(url, title, false);
    }
}
