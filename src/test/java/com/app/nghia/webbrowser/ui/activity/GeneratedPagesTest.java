/*
 * Checks the bookmark and history pages that the browser generates from its stored data. Data goes
 * in through the data manager or through the engine's title callback, simulated here. A menu
 * button is then clicked, and the page content is read once the current URL is recognised as the
 * generated page of the expected code. shownPage and reportTitle are shared with other tests in
 * the package.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookmark and history pages of the menu, generated from what was stored. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedPagesTest {

    @Before
    public void setUp() throws Exception {
        freshSingletons();
    }

    /** Waits until the current tab shows the generated page of code and returns its content. */
    static String shownPage(BrowserActivity browser, int code) throws Exception {
        // Polls because the page is produced asynchronously; in these tests code 2 is the bookmark
        // page and code 3 the history page.
        waitFor(() -> UrlUtils.isSpecialPage(browser, browser.currentTab.getCurrentUrl(), code));
        // The content comes from StartTest.page, given the current URL, rather than from the
        // engine.
        return StartTest.page(onMain(() -> browser.currentTab.getCurrentUrl()));
    }

    @Test
    public void bookmarkPageListsTheStoredBookmarks() throws Exception {
        BrowserActivity browser = StartTest.open(null);
        onMain(() -> browser.dataManager.saveBookmark(
                new SuggestionItem("Example Guide", "http://example.com/guide", "")));
        click(browser, R.id.u);
        String page = shownPage(browser, 2);
        // The start page is an internal page: the bookmark page takes its place
        assertEquals(1, (int) onMain(() -> browser.tabs.size()));
        // Both the URL and the title must appear; the page text is the failure message, to help
        // debugging.
        assertTrue(page, page.contains("http://example.com/guide") && page.contains("Example Guide"));
    }

    /** The engine reports the current page's title to the tab's chrome client. */
    static void reportTitle(BrowserActivity browser, String title) throws Exception {
        onMain(() -> {
            WebView view = browser.currentTab.getCurrentWebView();
            // The tab's chrome client receives the callback directly, since no engine runs.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        });
    }

    @Test
    public void visitedWebPageIsRecordedAndListedOnTheHistoryPage() throws Exception {
        BrowserActivity browser = StartTest.open(null);
        // The start page is given a title too, so the count below shows that a titled generated
        // page is still not recorded.
        reportTitle(browser, "Start");
        onMain(() -> browser.loadUrl("http://example.com/news"));
        reportTitle(browser, "Example News");
        // The reported title becomes the URL bar's hint.
        assertEquals("Example News", onMain(() -> browser.urlBar.getHint().toString()));
        // Visits are stored one after another: the generated start page was none
        waitFor(() -> !browser.dataManager.loadHistory().isEmpty());
        assertEquals(1, (int) onMain(() -> browser.dataManager.loadHistory().size()));

        click(browser, R.id.v);
        String page = shownPage(browser, 3);
        // A web page is kept: the history page opens in a new tab
        assertEquals(2, (int) onMain(() -> browser.tabs.size()));
        assertTrue(page, page.contains("http://example.com/news") && page.contains("Example News"));
    }
}
