/*
 * Applies one edit of a block rule to the BlockSettings database, keyed by the name the rule had
 * before the edit. Clearing either field removes the rule instead of saving it.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.VisitedSite;

class BlockUpdateRunnable implements Runnable {
    final BlockSettings settings;
    // The rule's name when the edit began, the key of its stored row
    final String oldName;
    final String url;
    final String name;

    /**
     * The first string is the name and the second the url.
     */
    BlockUpdateRunnable(BlockSettings settings, String name, String url, VisitedSite site) {
        this.settings = settings;
        this.name = name;
        this.url = url;
        // Captured at construction, so a later rename of site does not change which row is
        // deleted.
        oldName = site.getName();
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
        // The entry's stored row goes by its name; unless the name or url is empty, the pair
        // takes its place, inserted with flag true.
        settings.database.deleteEntry(oldName);
        // Example: name "ads" with url "" deletes the old row and inserts nothing; name "ads" with
        // url "x.com" replaces it.
        if (!name.equalsIgnoreCase("") && !url.equalsIgnoreCase(""))
            settings.database.insertEntry(name, url, true);
    }
}
