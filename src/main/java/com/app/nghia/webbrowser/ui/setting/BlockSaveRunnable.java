package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.database.BlockDatabase;

class BlockSaveRunnable implements Runnable {
    final BlockSettings settings;
    final String url;
    final String name;

    /**
     * The first string is the name and the second the url.
     */
    BlockSaveRunnable(BlockSettings settings, String name, String url) {
        this.settings = settings;
        this.name = name;
        this.url = url;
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
        settings.database.insertEntry(name, url, false);
    }
}
