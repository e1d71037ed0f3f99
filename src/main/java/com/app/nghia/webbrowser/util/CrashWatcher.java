/*
 * Installs a one-time crash hook: it saves a callback, posts LooperRunner to the main thread and
 * replaces the default uncaught exception handler with ForwardingExceptionHandler. The previous
 * handler is kept in defaultHandler before it is replaced.
 */
package com.app.nghia.webbrowser.util;

import android.os.Handler;
import android.os.Looper;

public final class CrashWatcher {

    private static boolean installed = false;

    private static Thread.UncaughtExceptionHandler defaultHandler;

    static CrashCallback callback;

    /**
     * Only the first call takes effect, so the first callback is kept and later ones are ignored.
     */
    public static synchronized void install(CrashCallback callback) {
        if (!installed) {
            installed = true;

            CrashWatcher.callback = callback;

            // Running LooperRunner on the main thread lets main-thread exceptions reach the
            // callback while the message loop keeps going.
            new Handler(Looper.getMainLooper()).post(new LooperRunner());

            // The old handler has to be read before setDefaultUncaughtExceptionHandler runs, or it
            // would be lost.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new ForwardingExceptionHandler());
        }
    }
}
