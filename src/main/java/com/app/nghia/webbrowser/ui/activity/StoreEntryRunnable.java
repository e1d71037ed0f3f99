/*
 * Runnable that stores a title and URL pair through the data manager, printing and swallowing any
 * exception so a failure does not propagate out of run.
 */
package com.app.nghia.webbrowser.ui.activity;

class StoreEntryRunnable implements Runnable {
    final BrowserActivity activity;
    final String title;
    final String url;

    StoreEntryRunnable(BrowserActivity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            activity.dataManager.storeEntry(
                    title, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
