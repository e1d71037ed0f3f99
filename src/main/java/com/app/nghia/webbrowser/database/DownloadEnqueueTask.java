/*
 * Hands a prepared download request to the system download manager from whichever thread runs it;
 * any exception from enqueue is printed and that download is dropped.
 */
package com.app.nghia.webbrowser.database;

import android.app.DownloadManager;

final class DownloadEnqueueTask implements Runnable {
    final DownloadManager manager;

    final DownloadManager.Request request;

    DownloadEnqueueTask(DownloadManager manager, DownloadManager.Request request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
