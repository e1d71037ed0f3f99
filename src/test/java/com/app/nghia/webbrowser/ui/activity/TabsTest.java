/*
 * Exercises tab handling on a browser that StartTest.open brings up on its home page: creating
 * tabs, picking and closing them by their rows in the tab list, sliding rows, moving through
 * history and choosing home pages. Helpers inject raw MotionEvents into a row and advance
 * Robolectric's clock between them, so that the timing and position of each event are under the
 * test's control. After each change, assertListsInStep checks the activity's parallel collections
 * (tabs, tabViewList, tabIds and tabRows) against one another, along with the current tab, its
 * view and its id.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.listener.TabController;
import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Tabs: the new-tab button, the tab list, closing, back, forward and home. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Reopened after freshSingletons for every test, so each test begins with one tab.
     */
    BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        freshSingletons();
        browser = StartTest.open(null);
    }

    /** A new tab from the new-tab button, once its home page is loaded. */
    TabController newTab() throws Exception {
        // Taps ap, waits until the new current tab has a URL, and returns that tab. The tab list
        // does not need to be open.
        click(browser, R.id.ap);
        waitFor(() -> !browser.currentTab.getCurrentUrl().isEmpty());
        return onMain(() -> browser.currentTab);
    }

    /** Releases a finger on the close end (right edge) of the tab's row in the tab list. */
    void close(TabController tab) throws Exception {
        onMain(() -> {
            // Opens the tab list only when it is hidden, so that the row can be laid out.
            if (browser.tabPanel.getVisibility() != View.VISIBLE) {
                browser.toggleTabs();
            }
        });
        View row = tab.getTitleView();
        // Rows have zero width until they are laid out, and the touch needs a real width to land 2
        // px from the right edge.
        waitFor(() -> row.getWidth() > 0);
        onMain(() -> {
            long now = SystemClock.uptimeMillis();
            // A lone ACTION_UP at x = width - 2 and y = 5 is what this helper relies on to close
            // the tab.
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, row.getWidth() - 2, 5, 0));
        });
    }

    /** A slow slide of dx pixels over the tab's row, begun at x 250; gives the row's shift before the release. */
    float slide(TabController tab, int dx) throws Exception {
        View row = tab.getTitleView();
        long down = SystemClock.uptimeMillis();
        // Sends five events: a DOWN at x 250, then four MOVEs at quarters of dx. For dx = -60 the
        // x values are 250, 235, 220, 205 and 190.
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = 250 + dx * i / 4f;
            onMain(() -> row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 5, 0)));
            // Advancing the clock 60 ms after each event makes the whole slide span 300 ms of
            // clock time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(60));
        }
        // The shift is read before ACTION_UP, while the row still follows the finger.
        float shift = onMain(row::getTranslationX);
        onMain(() -> row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 250 + dx, 5, 0)));
        // One more second on the clock, plus an empty main-thread task, lets delayed work after
        // the release run before the caller checks the tabs.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        onMain(() -> null);
        return shift;
    }

    String url() throws Exception {
        return onMain(() -> browser.currentTab.getCurrentUrl());
    }

    /** The tabs, their containers, ids and rows stay at the same index; the shown tab is current. */
    void assertListsInStep() throws Exception {
        onMain(() -> {
            int n = browser.tabs.size();
            // All four collections must have the same size n before their indexes can be compared.
            assertTrue(n == browser.tabViewList.size() && n == browser.tabIds.size() && n == browser.tabRows.getChildCount());
            for (int i = 0; i < n; i++) {
                TabController tab = browser.tabs.get(i);
                assertSame(tab.getContainer(), browser.tabViewList.get(i));
                assertEquals(tab.titleBar.getTabId(), (int) browser.tabIds.get(i));
                assertSame(tab.getTitleView(), browser.tabRows.getChildAt(i));
            }
            assertSame(browser.currentTab.getContainer(), browser.currentTabView);
            // Only the current tab's container is shown, as the first child of tabFrame.
            assertSame(browser.currentTabView, browser.tabFrame.getChildAt(0));
            assertEquals(browser.currentTab.titleBar.getTabId(), browser.currentTabId);
        });
    }

    @Test
    public void newTabIsListedSelectedByItsRowAndClosedByItsCloseEnd() throws Exception {
        TabController first = onMain(() -> browser.currentTab);
        // The list's New tab closes the list over the new tab
        click(browser, R.id.a9);
        TabController second = newTab();
        assertEquals(View.GONE, (int) onMain(() -> browser.tabPanel.getVisibility()));
        assertEquals(2, (int) onMain(() -> browser.tabs.size()));

        click(browser, R.id.a9);
        assertEquals(View.VISIBLE, (int) onMain(() -> browser.tabPanel.getVisibility()));
        assertEquals(2, (int) onMain(() -> browser.tabRows.getChildCount()));
        // Clicking a row selects its tab and hides the list.
        onMain(() -> first.getTitleView().performClick());
        assertSame(first, onMain(() -> browser.currentTab));
        assertEquals(View.GONE, (int) onMain(() -> browser.tabPanel.getVisibility()));

        // A short, slow slide of a row follows the finger, then springs back
        onMain(() -> browser.toggleTabs());
        waitFor(() -> second.getTitleView().getWidth() > 0);
        // A 60 px slide must move the row by more than 30 px, yet the release must leave both tabs
        // in place.
        assertTrue(slide(second, -60) < -30);
        assertEquals(2, (int) onMain(() -> browser.tabs.size()));
        close(second);
        assertEquals(1, (int) onMain(() -> browser.tabs.size()));
        assertEquals(1, (int) onMain(() -> browser.tabRows.getChildCount()));
        assertSame(first, onMain(() -> browser.currentTab));
    }

    @Test
    public void backAndForwardMoveThroughTheTabsHistoryAndHomeShowsTheStartPage() throws Exception {
        // Robolectric's web view keeps a history only of the pages the engine commits
        onMain(() -> {
            browser.loadUrl("http://example.com/one");
            shadowOf(browser.currentTab.getCurrentWebView()).pushEntryToHistory("http://example.com/one");
            browser.loadUrl("http://example.com/two");
            shadowOf(browser.currentTab.getCurrentWebView()).pushEntryToHistory("http://example.com/two");
        });
        // b4 goes back and b5 goes forward through the pushed history, and onBackPressed also goes
        // back.
        click(browser, R.id.b4);
        assertEquals("http://example.com/one", url());
        click(browser, R.id.b5);
        assertEquals("http://example.com/two", url());
        onMain(() -> browser.onBackPressed());
        assertEquals("http://example.com/one", url());

        click(browser, R.id.b6);
        // Home loads the start page later, so the test waits for it.
        waitFor(() -> UrlUtils.isSpecialPage(browser, browser.currentTab.getCurrentUrl(), 1));
    }

    @Test
    public void homePageSettingDecidesWhatANewTabShows() throws Exception {
        // With about:bookmarks as the home page, a new tab shows special page 2.
        onMain(() -> browser.prefs.setHomePage("about:bookmarks"));
        newTab();
        assertTrue(url(), UrlUtils.isSpecialPage(browser, url(), 2));

        onMain(() -> browser.prefs.setHomePage("https://example.com/home"));
        newTab();
        assertEquals("https://example.com/home", url());
        // The home button follows the same setting
        onMain(() -> browser.loadUrl("http://example.com/elsewhere"));
        click(browser, R.id.b6);
        assertEquals("https://example.com/home", url());
    }

    @Test
    public void closingTabsKeepsTheListsInStepAndTheLastOneIsReplaced() throws Exception {
        TabController first = onMain(() -> browser.currentTab);
        TabController second = newTab();
        TabController third = newTab();
        assertListsInStep();
        onMain(() -> first.getTitleView().performClick());
        assertListsInStep();

        // Closing a tab that is not current keeps the current one. Closing the current tab (first)
        // moves the selection to third.
        close(second);
        assertSame(first, onMain(() -> browser.currentTab));
        assertListsInStep();
        close(first);
        assertSame(third, onMain(() -> browser.currentTab));
        assertListsInStep();

        // Closing the last tab does not leave the browser with none: a new tab replaces it and
        // shows special page 1.
        close(third);
        waitFor(() -> browser.currentTab != null && !browser.currentTab.getCurrentUrl().isEmpty());
        assertEquals(1, (int) onMain(() -> browser.tabs.size()));
        assertNotSame(third, onMain(() -> browser.currentTab));
        assertTrue(UrlUtils.isSpecialPage(browser, url(), 1));
        assertListsInStep();
    }
}
