package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.VisitedSite;

class BlockAddRunnable implements Runnable {
    final BlockSettings settings;
    // The rule's name when the edit began, the key of its stored row
    final String oldName;
    final String title;
    final String url;

    /**
     * The first string is the url and the second the title.
     */
    BlockAddRunnable(BlockSettings settings, String s, String s1, VisitedSite visitedsite) {
        this.settings = settings;
        url = s;
        title = s1;
        oldName = visitedsite.getName();
    }

    @Override
    public void run() {
        // Opens a fresh database when none exists or the current one is closed, before every
        // write.
        if (settings.database == null)
            settings.database = new BlockDatabase(settings.context);
        else
        if (!settings.database.isOpen())
            settings.database = new BlockDatabase(settings.context);
        // An empty url or title deletes the entry by its stored name. Otherwise the pair replaces
        // that row, inserted with flag true.
        if (url.equalsIgnoreCase("") || title.equalsIgnoreCase(""))
            settings.database.deleteEntry(oldName);
        else {
            settings.database.deleteEntry(oldName);
            settings.database.insertEntry(url, title, true);
        }
    }
}
