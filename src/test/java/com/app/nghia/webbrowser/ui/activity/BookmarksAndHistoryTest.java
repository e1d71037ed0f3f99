/*
 * Drives the browser screen through its buttons, long-press dialogs and menu items, then checks
 * what the data manager stored or what the screen shows. Each test resets the shared singletons,
 * then opens the browser on one fixed page through a view intent, so the bookmark and history
 * assertions start from an empty store. The long-press, popup-pick and dialog-answer helpers come
 * from LongPressMenuTest, and the generated-page waiter comes from GeneratedPagesTest. Those
 * helpers always act on the latest popup or dialog, so each answer must follow the step that
 * showed it. Stored bookmarks are read back through one helper that flattens them into a string
 * the assertions can compare.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static com.app.nghia.webbrowser.ui.activity.GeneratedPagesTest.shownPage;
import static com.app.nghia.webbrowser.ui.activity.LongPressMenuTest.answer;
import static com.app.nghia.webbrowser.ui.activity.LongPressMenuTest.longPress;
import static com.app.nghia.webbrowser.ui.activity.LongPressMenuTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.SuggestionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Bookmarks, history, shortcut and the tab's resource log, from the screen's own triggers. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksAndHistoryTest {
    /**
     * The page the browser opens on; the editor, tab long-press, suggestion and shortcut tests all
     * expect this exact URL back, so changing it changes their expected strings.
     */
    private static final String PAGE = "https://example.com/page";

    /**
     * Set only by startBrowser and null until then, so every helper that reads it must run after
     * that call.
     */
    private BrowserActivity browser;

    @Before
    public void setUp() {
        // Runs before each test so that state kept in singletons by an earlier test does not reach
        // this one; assertions such as an empty root folder or a single history entry rely on it.
        freshSingletons();
    }

    private void startBrowser() throws Exception {
        // The URL travels as the intent's data, and the tests rely on the first tab then showing
        // PAGE.
        browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
    }

    /** The stored bookmarks of folder as "title|url". */
    private String bookmarks(String folder) throws Exception {
        StringBuilder text = new StringBuilder();
        // Loaded inside onMain and flattened in load order, one "title|url;" per item: two
        // bookmarks give "A|u1;B|u2;", and an empty folder gives the empty string.
        for (SuggestionItem item : onMain(() -> browser.dataManager.loadBookmarks(folder))) {
            text.append(item.getTitle()).append('|').append(item.getUrl()).append(';');
        }
        return text.toString();
    }

    @Test
    public void addBookmarkEditorStoresThePageInTheChosenFolder() throws Exception {
        startBrowser();
        // Whatever this click shows must be bookmarkEditor, because the next block fills its
        // fields and clicks its button in a single onMain call.
        click(browser, R.id.kh);
        onMain(() -> {
            ((TextView) browser.bookmarkEditor.findViewById(R.id.kp)).setText("Example");
            ((TextView) browser.bookmarkEditor.findViewById(R.id.kr)).setText("Reading");
            return browser.bookmarkEditor.findViewById(R.id.ks).performClick();
        });
        // The folder typed in the editor decides where the bookmark lands, so the "Reading" folder
        // holds exactly this one entry.
        assertEquals("Example|" + PAGE + ";", bookmarks("Reading"));
        // Saving also dismisses the editor dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // It is offered among the URL bar's suggestions and listed in its folder on the bookmark page
        onMain(() -> browser.urlBar.setText("xamp"));
        // Suggestions are filled in asynchronously, hence the wait; "xamp" occurs inside both the
        // stored title and the URL, and the first suggestion must be PAGE.
        waitFor(() -> browser.urlBar.getAdapter().getCount() > 0);
        assertEquals(PAGE, ((SuggestionItem) browser.urlBar.getAdapter().getItem(0)).getUrl());
        click(browser, R.id.u);
        // Code 2 is the bookmark page, as in GeneratedPagesTest; its content must reference the
        // new folder.
        assertTrue(shownPage(browser, 2).contains("folder://Reading"));
    }

    @Test
    public void tabLongPressSavesABookmark() throws Exception {
        startBrowser();
        // The long click on the tab's title view must be consumed, and it opens a dialog prefilled
        // with the page URL.
        assertTrue(onMain(() -> browser.currentTab.getTitleView().performLongClick()));
        assertEquals(PAGE, LongPressMenuTest.dialogText(R.id.f6));
        // The typed " Example\n page " is stored as "Example page", so the outer whitespace is
        // trimmed and the inner newline with its spaces becomes one space; no folder is given, so
        // it is read from the root folder "".
        answer(R.id.f7, " Example\n page ", R.id.f3);
        assertEquals("Example page|" + PAGE + ";", bookmarks(""));
    }

    @Test
    public void bookmarkPageLongPressEditsOrDeletesTheBookmark() throws Exception {
        String url = "https://example.org/saved";
        startBrowser();
        // Stored directly rather than through the UI, so only the bookmark page's long-press menu
        // is under test.
        onMain(() -> browser.dataManager.saveBookmark(new SuggestionItem("Saved", url, "")));
        click(browser, R.id.u);
        // Waits for the bookmark page to be shown so the long press below lands on it.
        shownPage(browser, 2);
        assertTrue(longPress(browser, SRC_ANCHOR_TYPE, url));
        assertEquals("Saved", LongPressMenuTest.dialogText(R.id.f7));
        answer(R.id.f7, "Renamed", R.id.f3);
        assertEquals("Renamed|" + url + ";", bookmarks(""));
        assertTrue(longPress(browser, SRC_ANCHOR_TYPE, url));
        // Nothing is typed (field 0), and the bookmark is gone afterwards, which leaves the root
        // folder reading back as empty.
        answer(0, null, R.id.f4);
        assertEquals("", bookmarks(""));
    }

    @Test
    public void historyPageLongPressFilesTheEntryInABookmarkFolder() throws Exception {
        String url = "https://example.org/visited";
        startBrowser();
        // A history entry is stored as title then URL, without visiting the page.
        onMain(() -> browser.dataManager.storeEntry("Visited", url));
        click(browser, R.id.v);
        // Code 3 is the history page, and it must list the stored URL before the long press.
        assertTrue(shownPage(browser, 3).contains(url));
        assertTrue(longPress(browser, SRC_ANCHOR_TYPE, url));
        // The entry keeps its stored title: no title field
        assertEquals(View.GONE, (int) onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.f7).getVisibility()));
        // Only the folder is typed; the entry is filed under "Later" with its original title.
        answer(R.id.f9, "Later", R.id.f3);
        assertEquals("Visited|" + url + ";", bookmarks("Later"));
    }

    @Test
    public void shortcutBroadcastsAViewIntentThatReopensThePage() throws Exception {
        startBrowser();
        // The shortcut dialog's name is set to "Example" and confirmed, which makes the app send
        // the install broadcast.
        click(browser, R.id.ki);
        answer(R.id.f6, "Example", R.id.f3);
        // Robolectric records broadcasts instead of delivering them; the newest one is the install
        // request.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Example", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The nested intent is the one the launcher would fire, and it must target
        // BrowserActivity.
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BrowserActivity.class.getName(), shortcut.getComponent().getClassName());
        // Starting a new browser from that intent alone must load PAGE again, which proves the
        // shortcut carries the page URL.
        BrowserActivity reopened = start(BrowserActivity.class, shortcut);
        assertEquals(PAGE, onMain(() -> reopened.currentTab.getCurrentUrl()));
    }

    @Test
    public void clearHistoryAfterConfirmationEmptiesTheStoredHistory() throws Exception {
        startBrowser();
        onMain(() -> browser.dataManager.storeEntry("Visited", "https://example.org/visited"));
        click(browser, R.id.a0);
        pick(browser, R.string.i);
        // The first round is answered with the button that leaves the history alone, shown by the
        // one entry still being there; the second round confirms.
        answer(0, null, R.id.f5);
        assertEquals(1, onMain(() -> browser.dataManager.loadHistory()).size());
        click(browser, R.id.a0);
        pick(browser, R.string.i);
        answer(0, null, R.id.f3);
        assertTrue(onMain(() -> browser.dataManager.loadHistory()).isEmpty());
        // Once cleared, the history page is shown.
        shownPage(browser, 3);
    }

    @Test
    public void clearPageLogAfterConfirmationEmptiesTheTabsResourceLog() throws Exception {
        startBrowser();
        // The tab is fed one resource URL through MenuTest.load, which gives a single logged
        // entry.
        MenuTest.load(browser, "https://cdn.example.org/clip.mp4");
        assertEquals(1, browser.currentTab.getResourceLog().size());
        click(browser, R.id.a0);
        pick(browser, R.string.ld);
        answer(0, null, R.id.f3);
        // Confirming empties both the resource log and the media log.
        assertTrue(browser.currentTab.getResourceLog().isEmpty());
        assertTrue(browser.currentTab.getMediaLog().isEmpty());
    }

    @Test
    public void legacyBookmarkFileIsImportedAtStartAndDeleted() throws Exception {
        File legacy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bookmarks.dat");
        // Lines hold a tab-separated title, URL and folder; the second line has only one field and
        // no URL.
        Files.write(legacy.toPath(), "Docs\thttps://docs.example.com/\tWork\nNo address\n".getBytes(StandardCharsets.UTF_8));
        startBrowser();
        // The import runs asynchronously, and the file's deletion marks that it is done, after
        // which the "Work" bookmark can be read.
        waitFor(() -> !legacy.exists());
        assertEquals("Docs|https://docs.example.com/;", bookmarks("Work"));
    }
}
