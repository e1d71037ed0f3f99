/*
 * Pins UrlUtils' string rules: how typed text is completed into an address, how domain, root
 * domain and file name are cut from a URL, how thunder, qqdl and flashget links are decoded, and
 * how generated pages are told apart from web or file pages. context is the Robolectric
 * application, which StorageHelper and isSpecialPage receive.
 */
package com.app.nghia.webbrowser.util;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.nghia.webbrowser.ui.page.StorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedTextBecomesAnAddress() {
        assertEquals("http://example.com", UrlUtils.normalizeUrl(" example.com "));
        assertEquals("http://localhost:8080/app", UrlUtils.normalizeUrl("localhost:8080/app"));
        for (String kept : new String[]{"about:blank", "file:///sdcard/a.html", "javascript:void(0)", "v://bookmark", "https://example.com/a b"}) {
            assertEquals(kept, UrlUtils.normalizeUrl(kept));
        }
    }

    @Test
    public void urlPartsAndDownloadLinks() {
        String url = "https://news.example.co.uk:8080/media/clip.mp4?t=1#x";
        assertEquals("news.example.co.uk", UrlUtils.getDomain(url));
        // co.uk counts as one suffix, so the root keeps three labels; a single-label host is its
        // own root.
        assertEquals("example.co.uk", UrlUtils.getRootDomain(url));
        assertEquals("example.com", UrlUtils.getRootDomain("http://a.b.example.com/"));
        assertEquals("localhost", UrlUtils.getRootDomain("http://localhost/"));
        assertEquals("clip.mp4", UrlUtils.getFileName(url));
        // A URL with no host gives an empty domain, not null.
        assertEquals("", UrlUtils.getDomain("about:blank"));

        String file = "http://files.example.com/setup.exe";
        Base64.Encoder base64 = Base64.getEncoder();
        // thunder payloads carry AA before the address and ZZ after it. qqdl may end with a slash.
        // flashget wraps the address in [FLASHGET] markers and may have &-parameters after it.
        // Each must give back the bare address.
        assertEquals(file, UrlUtils.decodeDownloadLink("thunder://" + base64.encodeToString(("AA" + file + "ZZ").getBytes())));
        assertEquals(file, UrlUtils.decodeDownloadLink("qqdl://" + base64.encodeToString(file.getBytes()) + "/"));
        assertEquals(file, UrlUtils.decodeDownloadLink("flashget://"
                + base64.encodeToString(("[FLASHGET]" + file + "[FLASHGET]").getBytes()) + "&abc"));
        // Text that is not Base64 gives null.
        assertNull(UrlUtils.decodeDownloadLink("thunder://%%%"));
    }

    @Test
    public void generatedPagesAreKnownByTheirCode() {
        String history = StorageHelper.buildHistoryPage(context);
        // The history page answers to codes 3 and 8 but not 2, while a web or file URL named
        // history.html answers to neither.
        assertTrue(UrlUtils.isSpecialPage(context, history, 3));
        assertTrue(UrlUtils.isSpecialPage(context, history, 8));
        assertFalse(UrlUtils.isSpecialPage(context, history, 2));
        assertTrue(UrlUtils.isInternalPage(history));
        assertTrue(UrlUtils.isInternalPage("about:blank"));
        String web = "https://example.com/history.html";
        assertFalse(UrlUtils.isSpecialPage(context, web, 3));
        assertFalse(UrlUtils.isSpecialPage(context, web, 8));
        assertFalse(UrlUtils.isInternalPage(web));
        assertFalse(UrlUtils.isSpecialPage(context, "file:///sdcard/history.html", 3));
    }
}
