/*
 * Crash callback that, on any reported crash, posts a new CrashReportTask to the main thread; the
 * thread and throwable are not passed on. BrowserApp passes the same application for both fields.
 */
package com.app.nghia.webbrowser.ui.browser;

import android.os.Handler;
import android.os.Looper;

import com.app.nghia.webbrowser.util.CrashCallback;

class CrashHandler implements CrashCallback{
    final BrowserApp context;
    final BrowserApp application;

    CrashHandler(BrowserApp application,BrowserApp context){
        this.application = application;
        this.context = context;
    }

    @Override
    public void onCrash(Thread t, final Throwable e){
        new Handler(Looper.getMainLooper()).post(new CrashReportTask(this));
    }

}
