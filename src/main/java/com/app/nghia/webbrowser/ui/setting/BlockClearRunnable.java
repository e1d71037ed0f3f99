/*
 * Empties the block list in the database that BlockSettings keeps, first making sure owner holds
 * an open BlockDatabase. The reference lives on BlockSettings, so a replacement made here is the
 * one later users of owner.database see.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.database.BlockDatabase;

/**
 * Task responsible for opening or creating the {@link BlockDatabase}.
 * When run, it creates a new database if none exists or the existing
 * one is not open, and then deletes every stored entry (clear all).
 */
class BlockClearRunnable implements Runnable {
    final BlockSettings settings;
    final BlockSettings owner;

    BlockClearRunnable(final BlockSettings preferenceActivity, final BlockSettings activity) {
        settings = preferenceActivity;
        owner = activity;
    }

    @Override
    public void run() {
        // A database that exists but is closed is replaced by a new instance, not reopened.
        if (owner.database == null) {
            owner.database = new BlockDatabase(owner.context);
        } else {
            if(!owner.database.isOpen()) {
                owner.database = new BlockDatabase(owner.context);
            }
        }
        // Runs against whichever instance the checks above left in place, which is never null at
        // this point.
        owner.database.deleteAllEntries();
    }
}
