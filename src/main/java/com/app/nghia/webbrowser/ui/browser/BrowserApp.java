/*
 * Application subclass that owns two process-wide executors and installs the crash callback at
 * start-up. The single-thread executor runs tasks one at a time in submission order. The cached
 * pool starts threads as needed, which lets AdBlocker load its asset and Downloads lists side by
 * side.
 */
package com.app.nghia.webbrowser.ui.browser;

import android.app.Application;
import android.content.Context;

import com.app.nghia.webbrowser.util.CrashWatcher;
import com.app.nghia.webbrowser.util.Noop;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BrowserApp extends Application{
    private static final Executor serialExecutor = Executors.newSingleThreadExecutor();

    /**
     * Throws rather than returning null when the application context is not this class, so callers
     * need no null check.
     */
    public static BrowserApp getInstance(Context context){
        Context appContext = context.getApplicationContext();
        if (appContext instanceof BrowserApp){
            return (BrowserApp) appContext;
        }
        throw new IllegalArgumentException("context must be from BrowserApp");
    }

    public static Executor getSerialExecutor() {
        return serialExecutor;
    }



    private static final Executor cachedExecutor = Executors.newCachedThreadPool();

    public static Executor getCachedExecutor() {
        return cachedExecutor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Noop.init();
        CrashWatcher.install(new CrashHandler(this, this));
    }
}
