/*
 * Runnable that CrashHandler.onCrash posts to the main looper, holding that handler.
 */
package com.app.nghia.webbrowser.ui.browser;

class CrashReportTask implements Runnable{
    final CrashHandler handler;

    CrashReportTask(CrashHandler handler){
        this.handler = handler;
    }
    @Override
    public void run() {

    }
}
