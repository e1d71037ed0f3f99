/*
 * Exercises the menu shown when a link, image or phone number on the page is long-pressed, without
 * a real engine. The shadow WebView is given a hit-test result, and its long-click listener is
 * called directly. The popup item is then found by its visible label and clicked, and any
 * follow-up dialog is read or answered through the latest dialog Robolectric recorded. Results are
 * checked on the tab list, the current URL, the clipboard, toasts, started intents and the ad
 * blocker. The static helpers always act on the latest popup or dialog, so each call must follow
 * the step that showed it.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static android.webkit.WebView.HitTestResult.IMAGE_TYPE;
import static android.webkit.WebView.HitTestResult.PHONE_TYPE;
import static android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static com.app.nghia.webbrowser.ui.activity.GeneratedPagesTest.shownPage;
import static com.app.nghia.webbrowser.util.DialogUtils.getClipboardText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.browser.AdBlocker;
import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;

/** The long-press menu on a link or image of the page, each item chosen as the user would. */
@RunWith(RobolectricTestRunner.class)
public class LongPressMenuTest {
    private static final String PAGE = "https://example.com/page";
    private static final String LINK = "https://example.org/article";
    private static final String IMAGE = "https://example.org/cat.png";

    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        freshSingletons();
        // Each test starts with one tab showing PAGE.
        browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
    }

    /** Long-presses an element of the page (type, url) and picks the popup item labelled label. */
    private void choose(int type, String url, int label) throws Exception {
        // Fails at once if the listener does not consume the long click, before any popup is
        // looked for.
        assertTrue(longPress(browser, type, url));
        pick(browser, label);
    }

    /** The web view's long click on an element (its engine, absent here, would call this listener). */
    static boolean longPress(BrowserActivity browser, int type, String url) throws Exception {
        return onMain(() -> {
            WebView view = browser.currentTab.getCurrentWebView();
            // The hit-test result is set before the listener runs, since the listener's answer
            // depends on it, as the UNKNOWN_TYPE case shows.
            shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
            return shadowOf(view).getOnLongClickListener().onLongClick(view);
        });
    }

    /** Clicks the item labelled label of the popup menu last shown. */
    static void pick(BrowserActivity browser, int label) throws Exception {
        onMain(() -> {
            // Items are looked up in the latest popup window's container, and every child is cast
            // to TextView.
            ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.fd);
            for (int i = 0; i < items.getChildCount(); i++) {
                // Compared with the resource's string, so the test follows the label text and not
                // the item's position.
                if (((TextView) items.getChildAt(i)).getText().equals(browser.getString(label))) {
                    return items.getChildAt(i).performClick();
                }
            }
            // Thrown inside onMain when no item's text matches the label.
            throw new AssertionError("no item " + browser.getString(label));
        });
    }

    /** The text of a view of the dialog last shown (a field, the message ...). */
    static String dialogText(int id) {
        // Reads only the latest dialog; a missing view or a non-text view makes this throw rather
        // than return.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Types text into a field of the dialog last shown (0: none) and clicks its button. */
    static void answer(int field, String text, int button) throws Exception {
        onMain(() -> {
            // Zero marks "no field", since no generated resource id is zero.
            if (field != 0) {
                ((TextView) ShadowDialog.getLatestDialog().findViewById(field)).setText(text);
            }
            return ShadowDialog.getLatestDialog().findViewById(button).performClick();
        });
    }

    /** A link of this machine on a port nobody listens on: the size probe contacts no host. */
    private static String closedPort(String path) throws Exception {
        // Port 0 asks the system for a free port, and the socket is closed on leaving the try, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + path;
        }
    }

    @Test
    public void openLoadsTheLinkOrImageInThePage() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.l0);
        // Opening a link replaces the current tab's page.
        assertEquals(LINK, onMain(() -> browser.currentTab.getCurrentUrl()));
        choose(IMAGE_TYPE, IMAGE, R.string.l7);
        assertEquals(IMAGE, onMain(() -> browser.currentTab.getCurrentUrl()));
        // Neither item added a tab.
        assertEquals(1, browser.tabs.size());
        // Pressing no link or image leaves the long click to the web view
        assertFalse(longPress(browser, WebView.HitTestResult.UNKNOWN_TYPE, null));
    }

    @Test
    public void openInNewTabShowsTheLinkOrImageInANewTab() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.l1);
        assertEquals(2, browser.tabs.size());
        assertEquals(LINK, onMain(() -> browser.currentTab.getCurrentUrl()));
        choose(IMAGE_TYPE, IMAGE, R.string.l8);
        assertEquals(3, browser.tabs.size());
        assertEquals(IMAGE, onMain(() -> browser.currentTab.getCurrentUrl()));
    }

    @Test
    public void openInBackgroundAddsATabBehindTheShownOne() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.l2);
        assertEquals(2, browser.tabs.size());
        // The shown tab stays on PAGE, and the new tab sits second in the list.
        assertEquals(PAGE, onMain(() -> browser.currentTab.getCurrentUrl()));
        assertEquals(LINK, onMain(() -> browser.tabs.get(1).getCurrentUrl()));
    }

    @Test
    public void copyPutsTheLinkOrImageAddressOnTheClipboard() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.l3);
        assertEquals(LINK, getClipboardText(browser));
        choose(IMAGE_TYPE, IMAGE, R.string.lb);
        assertEquals(IMAGE, getClipboardText(browser));
        // Copying also shows a confirmation toast.
        assertEquals(browser.getString(R.string.fj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkDialogShowsTheLinkAndCopiesIt() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.fl);
        assertEquals(LINK, dialogText(R.id.er));
        answer(0, null, R.id.f3);
        // Confirming the link dialog copies the link it showed.
        assertEquals(LINK, getClipboardText(browser));
    }

    @Test
    public void shareSendsTheLinkToAChosenApp() throws Exception {
        choose(IMAGE_TYPE, IMAGE, R.string.kq);
        // Sharing goes through a chooser that wraps an ACTION_SEND carrying the address as text.
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(IMAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadLinkOrSaveImageAsksForTheFileName() throws Exception {
        choose(SRC_ANCHOR_TYPE, closedPort("/files/report.pdf"), R.string.l4);
        // The offered name is the last path segment, so /files/report.pdf gives report.pdf.
        assertEquals("report.pdf", dialogText(R.id.f6));
        choose(IMAGE_TYPE, closedPort("/pics/cat.png"), R.string.l9);
        assertEquals("cat.png", dialogText(R.id.f6));
    }

    @Test
    public void downloadsOpensTheDownloadPage() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.p4);
        // The current tab must reach the generated page of code 7.
        waitFor(() -> UrlUtils.isSpecialPage(browser, browser.currentTab.getCurrentUrl(), 7));
    }

    @Test
    public void infoShowsThePageAndTheLink() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.ij);
        assertEquals(browser.getString(R.string.ih), dialogText(R.id.f1));
        String info = dialogText(R.id.er);
        // The body must mention the page and end with the link.
        assertTrue(info, info.contains(PAGE) && info.endsWith(LINK));
    }

    @Test
    public void blockMakesTheAdBlockerBlockTheUrl() throws Exception {
        String tracker = "https://cdn.example.net/counter";
        AdBlocker blocker = AdBlocker.getInstance(browser);
        // Checked beforehand as well, so the blocking is shown to come from the menu item.
        assertFalse(blocker.shouldBlock(tracker));
        choose(IMAGE_TYPE, tracker, R.string.l6);
        assertTrue(blocker.shouldBlock(tracker));
        assertEquals(browser.getString(R.string.fn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkStoresTheLinkOrImageAndShowsItOnTheBookmarkPage() throws Exception {
        choose(SRC_ANCHOR_TYPE, LINK, R.string.l5);
        // The same item label bookmarks an image as well as a link.
        choose(IMAGE_TYPE, IMAGE, R.string.l5);
        click(browser, R.id.u);
        String page = shownPage(browser, 2);
        // The bookmark page renders each stored address as an href attribute.
        assertTrue(page, page.contains("href=\"" + LINK + "\"") && page.contains("href=\"" + IMAGE + "\""));
    }

    @Test
    public void searchByImageOpensTheImageSearchInANewTab() throws Exception {
        choose(IMAGE_TYPE, IMAGE, R.string.la);
        assertEquals(2, browser.tabs.size());
        // The image URL is appended unencoded to the image-search address.
        assertEquals("https://images.google.com/searchbyimage?image_url=" + IMAGE,
                onMain(() -> browser.currentTab.getCurrentUrl()));
    }

    @Test
    public void phoneNumberOpensInAnotherApp() throws Exception {
        // A phone number gets no popup; a snackbar offering the number appears asynchronously.
        assertTrue(longPress(browser, PHONE_TYPE, "555 0100"));
        View content = browser.findViewById(android.R.id.content);
        waitFor(() -> MenuTest.snackbarAction(content, "555 0100") != null);
        onMain(() -> MenuTest.snackbarAction(content, "555 0100").performClick());
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space in the number is percent-encoded in the tel: URI.
        assertEquals(Uri.parse("tel:555%200100"), view.getData());
    }
}
