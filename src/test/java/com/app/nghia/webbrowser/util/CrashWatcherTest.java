/*
 * Checks that CrashWatcher's callback receives an exception thrown inside a message run by
 * LooperRunner and one thrown from a plain thread. It also checks that the loop keeps handling
 * messages after a crash. The test wraps the installed callback so it records each throwable and
 * still passes it on. The finally block restores the callback because the field is static.
 */
package com.app.nghia.webbrowser.util;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The crash watcher BrowserApp installs: crashes reach its callback and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class CrashWatcherTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    @Test
    public void crashesReachTheCallbackAndTheLoopGoesOn() throws Exception {
        CrashCallback app = CrashWatcher.callback;
        List<Throwable> caught = new CopyOnWriteArrayList<>();
        CrashWatcher.callback = (thread, e) -> {
            caught.add(e);
            app.onCrash(thread, e);
        };
        // Robolectric's main looper keeps its crashes from LooperRunner: it runs on a looper of its
        // own, which the flag keeps Robolectric from marking dead, as Android would not
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        try {
            AtomicReference<Handler> handler = new AtomicReference<>();
            CountDownLatch ready = new CountDownLatch(1), after = new CountDownLatch(1);
            // The looper thread prepares its Looper and publishes a Handler before LooperRunner
            // takes over; ready makes the test wait for that Handler.
            Thread looper = new Thread(() -> {
                Looper.prepare();
                handler.set(new Handler(Looper.myLooper()));
                ready.countDown();
                new LooperRunner().run();
            });
            // Daemon, so the loop, which this test never stops, cannot keep the JVM running.
            looper.setDaemon(true);
            looper.start();
            ready.await();
            RuntimeException inMessage = new RuntimeException("in a message");
            handler.get().post(() -> {
                throw inMessage;
            });
            // This is posted after the throwing message, so the latch counts down only if the loop
            // went on after the crash. The wait is bounded at 5 s.
            handler.get().post(after::countDown);
            assertTrue(after.await(5, TimeUnit.SECONDS));

            IllegalStateException inThread = new IllegalStateException("in a thread");
            // An exception that escapes a plain thread must reach CrashWatcher too.
            Thread worker = new Thread(() -> {
                throw inThread;
            });
            worker.start();
            worker.join();
            // The list must match exactly: the message crash first, then the thread's, each once.
            assertEquals(Arrays.asList(inMessage, inThread), caught);
        } finally {
            ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
            CrashWatcher.callback = app;
        }
    }
}
