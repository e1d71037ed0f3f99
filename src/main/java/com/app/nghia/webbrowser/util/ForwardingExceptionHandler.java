/*
 * Passes each uncaught exception to CrashWatcher.callback when one is set; otherwise the exception
 * is dropped.
 */
package com.app.nghia.webbrowser.util;

class ForwardingExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (CrashWatcher.callback != null) {
            CrashWatcher.callback.onCrash(thread, throwable);
        }
    }
}
