/*
 * Checks that the generated start page follows the skin preferences, but only once those changes
 * are marked applied for page 1. The startPage helper has StorageHelper build the page and gets
 * back a URL. It takes that URL's path as a file, reads the whole file as UTF-8 and returns it, so
 * the tests can search the HTML for fragments.
 */
package com.app.nghia.webbrowser.ui.page;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.app.nghia.webbrowser.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any AppPreferences lookup, so the tests below get their
        // instance only after this reset.
        freshSingletons();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private String startPage() throws Exception {
        String url = StorageHelper.buildStartPage(context);
        // Only the URL's path is used, so the built page must be a local file for this read to
        // succeed.
        return new String(Files.readAllBytes(Paths.get(Uri.parse(url).getPath())), StandardCharsets.UTF_8);
    }

    @Test
    public void startPageFollowsTheSkinOnceMarkedChanged() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.setSkinLayout(2);
        prefs.setCustomHtml("<h1>Welcome</h1>");
        prefs.setBackgroundColor(0xFF336699);
        prefs.setFontStyle(3);
        prefs.setSkinSize(20);
        // The checks below expect the following: size 20 appears as 20px, 0xFF336699 appears with
        // its alpha byte dropped as #336699, and font style 3 appears as monospace.
        prefs.applyChanges(1);
        String page = startPage();
        assertTrue(page, page.contains("<h1>Welcome</h1>"));
        assertFalse(page, page.contains("logo.png"));
        assertTrue(page, page.contains("font-size:20px;background-color:#336699;font-family:monospace;"));
        // Unmarked changes keep the built file; marking page 1 rebuilds it
        prefs.setSkinLayout(3);
        // The file is still the one built for layout 2, so it has no logo even though layout 3 is
        // now stored.
        assertFalse(startPage().contains("logo.png"));
        prefs.applyChanges(1);
        page = startPage();
        // After marking, the logo image comes directly before the custom heading.
        assertTrue(page, page.contains("logo.png\"></img><h1>Welcome</h1>"));
    }
}
