package com.app.nghia.webbrowser.util;

/**
 * Receives both main looper throwables and uncaught exceptions from any thread.
 */
public interface CrashCallback {

    /**
     * Callback with the [thread] the crash occurred in, and the [throwable] which was thrown.
     */
    void onCrash(Thread thread, Throwable throwable);
}
