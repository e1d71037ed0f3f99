/*
 * Test helpers that move work onto the main looper and wait for it. onMain posts a FutureTask to
 * the main looper, idles it and blocks on the result. waitFor, start and click are all built on
 * onMain. freshSingletons clears the app's static instances so each test gets new ones.
 */
package com.app.nghia.webbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.browser.AdBlocker;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The main looper runs on its own thread (LooperMode INSTRUMENTATION_TEST, because BrowserApp's
 * crash watcher loops it), so tests hand UI work to it and wait for the app's worker threads.
 */
public final class BrowserTestSupport {

    private BrowserTestSupport() {
    }

    /** Runs the call on the main thread and returns its result, rethrowing what it throws. */
    public static <T> T onMain(Callable<T> call) throws Exception {
        // The FutureTask records the call's result or exception. If the call threw, get throws
        // ExecutionException wrapping the cause.
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(Looper.getMainLooper()).post(task);
        // Blocks until the main looper has run everything queued, the task included, so get
        // normally returns at once.
        ShadowLooper.idleMainLooper();
        return task.get();
    }

    public static void onMain(Runnable run) throws Exception {
        // Executors.callable wraps the Runnable in a Callable that returns null.
        onMain(Executors.callable(run));
    }

    /** Lets the main looper and worker threads run until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 1000 checks 20 ms apart, about 20 s. Each check runs on the main thread, so it
        // reads UI state on the thread that owns it.
        for (int i = 0; i < 1000 && !onMain(condition::getAsBoolean); i++) {
            Thread.sleep(20);
        }
        // One last check after the loop, so a condition met during the final pause still passes.
        if (!onMain(condition::getAsBoolean)) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Creates, starts and resumes the activity on the main thread, as the system would. */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) throws Exception {
        // setup drives the activity through create, start, postCreate, resume and visible.
        return onMain(() -> Robolectric.buildActivity(activityClass, intent).setup().get());
    }

    /** Clicks the view with this id, as a tap would. */
    public static void click(Activity activity, int id) throws Exception {
        onMain(() -> activity.findViewById(id).performClick());
    }

    /**
     * The app's singletons (AppPreferences, AdBlocker) outlive a test's application in this JVM:
     * each test starts with new ones, so no setting leaks from one test into the next.
     */
    public static void freshSingletons() {
        // With the static "instance" fields set to null, the next getInstance builds a new object.
        // The field names must match those in the two classes.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(AdBlocker.class, "instance", null);
    }
}
