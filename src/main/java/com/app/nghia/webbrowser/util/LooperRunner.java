/*
 * Keeps the calling thread's Looper running. Each throw from Looper.loop() is reported to
 * CrashWatcher.callback as a main-thread crash and the loop restarts, until an AbortException ends
 * it.
 */
package com.app.nghia.webbrowser.util;

import android.os.Looper;

class LooperRunner implements Runnable {

    @Override
    public void run() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (e instanceof AbortException) {
                    return;
                } else {
                    if (CrashWatcher.callback != null) {
                        CrashWatcher.callback.onCrash(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        }
    }
}
