/*
 * Checks the way into the browser: the launch intent starts the splash screen, which later starts
 * the browser on its start page, and VIEW intents open their address in a tab. Every test calls
 * freshSingletons first. The helpers open and page are shared with the other tests, to reach a
 * loaded browser and to read a generated page from disk.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The start: launcher → splash → browser on its home page, and the VIEW intents. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        freshSingletons();
    }

    /** The browser on url (null: as the splash screen opens it), once its first page is loaded. */
    static BrowserActivity open(String url) throws Exception {
        // A null url starts the browser with an empty intent, as the splash screen does; any other
        // url uses a VIEW intent on that address.
        BrowserActivity browser = start(BrowserActivity.class, url == null ? new Intent()
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Waits until the current tab reports a non-empty URL.
        waitFor(() -> !browser.currentTab.getCurrentUrl().isEmpty());
        return browser;
    }

    /** The content of a generated page. */
    static String page(String url) throws Exception {
        // Generated pages are file: URLs, so the URI's path is read straight from disk as UTF-8.
        return new String(Files.readAllBytes(Paths.get(Uri.parse(url).getPath())), "UTF-8");
    }

    @Test
    public void launcherShowsSplashThenBrowserWithOneTabOnTheStartPage() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.nghia.webbrowser");
        SplashActivity splash = start(SplashActivity.class, launch);
        // The ad never loads; the 5 s timer (real time) opens the browser
        waitFor(splash::isFinishing);
        // The intent that the splash screen fired is replayed below into a new BrowserActivity.
        Intent next = onMain(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());

        BrowserActivity browser = start(BrowserActivity.class, next);
        waitFor(() -> !browser.currentTab.getCurrentUrl().isEmpty());
        String url = onMain(() -> browser.currentTab.getCurrentUrl());
        assertEquals(1, (int) onMain(() -> browser.tabs.size()));
        assertTrue(url, UrlUtils.isSpecialPage(browser, url, 1));
        assertTrue(page(url).contains("v://bookmark"));
    }

    @Test
    public void splashResumedAfterAPauseOpensTheBrowser() throws Exception {
        ActivityController<SplashActivity> controller = onMain(() ->
                Robolectric.buildActivity(SplashActivity.class).setup());
        // A pause followed by a resume is enough to finish the splash screen and start the
        // browser, with no wait for the timer.
        onMain(() -> controller.pause().resume());
        SplashActivity splash = controller.get();
        assertTrue(onMain(splash::isFinishing));
        Intent next = onMain(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void viewIntentsOpenTheirUrlsEachInATab() throws Exception {
        ActivityController<BrowserActivity> controller = onMain(() -> Robolectric.buildActivity(
                BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/first"))).setup());
        BrowserActivity browser = controller.get();
        assertEquals("http://example.com/first", onMain(() -> browser.currentTab.getCurrentUrl()));
        assertEquals(1, (int) onMain(() -> browser.tabs.size()));

        // A second VIEW intent reaches the running screen (onNewIntent)
        onMain(() -> controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/second"))));
        // The new intent opens a second tab and makes it current; it does not replace the first
        // tab.
        assertEquals(2, (int) onMain(() -> browser.tabs.size()));
        assertEquals("https://example.org/second", onMain(() -> browser.currentTab.getCurrentUrl()));
    }
}
