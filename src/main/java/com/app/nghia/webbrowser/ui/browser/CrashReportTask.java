package com.app.nghia.webbrowser.ui.browser;

/**
 * Posted to the main looper by BrowserCrashCallback; keeps the callback that created it.
 */
class CrashReportTask implements Runnable{
    final BrowserCrashCallback callback;

    CrashReportTask(BrowserCrashCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {

    }
}
