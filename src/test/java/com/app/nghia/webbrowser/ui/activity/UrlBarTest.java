/*
 * Drives the browser activity's URL bar under Robolectric and checks which address the current
 * tab's web view ends up loading. Each test starts from a fully set-up activity and first waits
 * until the tab reports a non-empty URL, so the startup load is over before the bar is touched.
 * The helpers type, pressEnter, loadedUrl and actionIcon run all view work through onMain, and the
 * assertions read state back the same way. Settings are changed either in the shared "settings"
 * file or through the prefs object, in one case inside a pause and resume of the controller.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.SuggestionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The URL bar: typing and Enter, the action button, focus, paste and suggestions. */
@RunWith(RobolectricTestRunner.class)
public class UrlBarTest {

    /**
     * Kept beside the activity so a test can pause and resume it around a settings change.
     */
    ActivityController<BrowserActivity> controller;
    BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        freshSingletons();
        controller = onMain(() -> Robolectric.buildActivity(BrowserActivity.class).setup());
        browser = controller.get();
        // Blocks until the first tab has an address, so the assertions that follow see the typed
        // address rather than the startup load still in progress.
        waitFor(() -> !browser.currentTab.getCurrentUrl().isEmpty());
    }

    /** Types text into the focused URL bar, as the keyboard would. */
    void type(String text) throws Exception {
        onMain(() -> {
            // Focus comes before the text, as with a real keyboard; the focus-driven behaviour
            // several tests check (text shown while editing, the action icon) depends on the bar
            // being focused.
            browser.urlBar.requestFocus();
            browser.urlBar.setText(text);
        });
    }

    /** A press of Enter: its key-down, then its key-up. */
    void pressEnter() throws Exception {
        // Down and up go out as two separate main-thread tasks, in the order a real key press
        // arrives.
        onMain(() -> browser.urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        onMain(() -> browser.urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
    }

    String loadedUrl() throws Exception {
        // Reads the address from the web view itself rather than from the tab's getCurrentUrl, so
        // it reports what was actually loaded.
        return onMain(() -> browser.currentTab.getCurrentWebView().getUrl());
    }

    int actionIcon() throws Exception {
        // The shadow records the resource id the drawable was created from, so the icon can be
        // compared with R.drawable constants instead of pixels.
        return onMain(() -> shadowOf(browser.actionButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void typedAddressAndEnterLoadsItInTheCurrentTab() throws Exception {
        type("example.com");
        pressEnter();
        assertEquals("http://example.com", loadedUrl());
        // Loaded once a press: with the page stack on, a press adds one web view
        browser.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("page_stack", true).commit();
        type("example.org");
        pressEnter();
        assertEquals(1, (int) onMain(() -> browser.currentTab.getCurrentWebView().getId()));
    }

    @Test
    public void typedWordsSearchWithTheChosenEngine() throws Exception {
        // The engine is chosen in the settings screen, which pauses the browser meanwhile
        onMain(() -> {
            controller.pause();
            // Engine index 2 is expected to produce the Bing address asserted below.
            browser.prefs.setSearchEngine(2);
            controller.resume();
        });
        type("two words");
        pressEnter();
        // The space in the query is encoded as %20, not as '+'.
        assertEquals("https://www.bing.com/search?q=two%20words", loadedUrl());
        // Editing the search again (Robolectric's web view takes no focus) shows its words
        onMain(() -> browser.urlBar.clearFocus());
        onMain(() -> browser.urlBar.requestFocus());
        // On focus the bar is expected to show the searched words, not the engine's search URL
        // that was loaded.
        assertEquals("two words", onMain(() -> browser.urlBar.getText().toString()));
    }

    @Test
    public void actionButtonWhileEditingSearchesTheTrimmedText() throws Exception {
        // The leading and trailing spaces are expected to be trimmed before encoding: the query is
        // "cats", with no %20. With no engine chosen, the default gives a Google address.
        type("  cats ");
        click(browser, R.id.b3);
        assertEquals("https://www.google.com/search?q=cats", loadedUrl());
    }

    @Test
    public void engineIconFocusesTheBarForEditingTheUrlAndBlurRestoresIt() throws Exception {
        click(browser, R.id.ap);
        waitFor(() -> !browser.currentTab.getCurrentUrl().isEmpty());
        // A full address is loaded so the bar has something to show once it gets focus.
        onMain(() -> browser.loadUrl("http://example.com/page"));
        click(browser, R.id.q);
        // The search-engine icon focuses the bar
        click(browser, R.id.b2);
        assertTrue(onMain(() -> browser.urlBar.hasFocus()));
        assertEquals("http://example.com/page", onMain(() -> browser.urlBar.getText().toString()));
        assertEquals(R.drawable.aa, actionIcon());
        assertEquals(View.GONE, (int) onMain(() -> browser.findViewById(R.id.a9).getVisibility()));
        assertEquals(View.GONE, (int) onMain(() -> browser.urlBarBadge.getVisibility()));
        // The menu hides asynchronously, so this polls instead of asserting at once.
        waitFor(() -> browser.menuView.getVisibility() == View.GONE);

        onMain(() -> browser.urlBar.clearFocus());
        // Once focus leaves, the bar is expected to be emptied of the edited address.
        assertEquals("", onMain(() -> browser.urlBar.getText().toString()));
        // Robolectric's web view reports progress 0: a page still loading, so the stop icon
        assertEquals(R.drawable.a2, actionIcon());
        assertEquals(View.VISIBLE, (int) onMain(() -> browser.findViewById(R.id.a9).getVisibility()));
        assertEquals(View.VISIBLE, (int) onMain(() -> browser.urlBarBadge.getVisibility()));
    }

    @Test
    public void tapSelectsTheWholeAddressSoTypingReplacesIt() throws Exception {
        onMain(() -> browser.loadUrl("http://example.com/page"));
        onMain(() -> {
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart count as a tap, not a long press. The
            // tap is expected to select the whole address, so replacing the range from selection
            // start to end swaps out all of it. With a collapsed selection the new text would be
            // inserted into the old address and a different URL would load.
            browser.urlBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 10, 0));
            browser.urlBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 10, 0));
            browser.urlBar.getText().replace(browser.urlBar.getSelectionStart(), browser.urlBar.getSelectionEnd(), "news.org");
        });
        pressEnter();
        assertEquals("http://news.org", loadedUrl());
    }

    @Test
    public void toolbarCustomEngineThatIsNoAddressLeavesSearchesOnGoogle() throws Exception {
        // A custom search URL entered earlier stays stored while another engine is chosen
        onMain(() -> browser.prefs.setSearchUrl("http://find.example/?q="));
        // Focuses the bar with no text before the engine control is clicked.
        type("");
        click(browser, R.id.b2);
        // The engine picker is a popup window; the first child of its RadioGroup is clicked, which
        // brings up the dialog handled next.
        onMain(() -> ((RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ff)).getChildAt(0).performClick());
        onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.fb)).setText("not a url");
            return dialog.findViewById(R.id.fc).performClick();
        });
        type("blue plums");
        pressEnter();
        assertEquals("https://www.google.com/search?q=blue%20plums", loadedUrl());
    }

    @Test
    public void longPressPastesTheClipboardIntoTheBar() throws Exception {
        // Robolectric's ClipboardManager holds the clip in memory for the long press to read.
        onMain(() -> ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "https://example.net/copied")));
        // performLongClick returns true only when a listener consumed the press, so this also
        // proves the bar handles it.
        assertTrue(onMain(() -> browser.urlBar.performLongClick()));
        assertTrue(onMain(() -> browser.urlBar.hasFocus()));
        assertEquals("https://example.net/copied", onMain(() -> browser.urlBar.getText().toString()));
    }

    @Test
    public void storedBookmarkAndVisitAreSuggestedAndARowLoadsIt() throws Exception {
        onMain(() -> {
            // One bookmark and one visit, both matching "docs.ex"; the adapter is expected to list
            // the bookmark first and the visit second.
            browser.dataManager.saveBookmark(new SuggestionItem("Guide", "http://docs.example.com/guide", ""));
            browser.dataManager.storeEntry("News", "http://docs.example.com/news");
        });
        type("docs.ex");
        // Suggestions are filtered asynchronously, so this waits until both rows are there before
        // reading them.
        waitFor(() -> browser.urlBar.getAdapter().getCount() == 2);
        assertEquals("http://docs.example.com/guide",
                onMain(() -> ((SuggestionItem) browser.urlBar.getAdapter().getItem(0)).getUrl()));
        assertEquals("http://docs.example.com/news",
                onMain(() -> ((SuggestionItem) browser.urlBar.getAdapter().getItem(1)).getUrl()));

        onMain(() -> {
            // The row view for position 1 is built with tabRows as its parent and passed to the
            // listener, which receives null for the AdapterView.
            View row = browser.urlBar.getAdapter().getView(1, null, browser.tabRows);
            browser.urlBar.getOnItemClickListener().onItemClick(null, row, 1, 0);
        });
        assertEquals("http://docs.example.com/news", loadedUrl());
    }
}
