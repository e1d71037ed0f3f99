package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.VisitedSite;

class BlockUpdateRunnable implements Runnable {
    final BlockSettings settings;
    // The rule's name when the edit began, the key of its stored row
    final String oldName;
    final String title;
    final String url;

    /**
     * The first string is the url and the second the title.
     */
    BlockUpdateRunnable(BlockSettings settings, String s, String s1, VisitedSite visitedsite) {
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
        // The entry's stored row goes by its name; unless the url or title is empty, the pair
        // takes its place, inserted with flag true.
        settings.database.deleteEntry(oldName);
        if (!url.equalsIgnoreCase("") && !title.equalsIgnoreCase(""))
            settings.database.insertEntry(url, title, true);
    }
}
