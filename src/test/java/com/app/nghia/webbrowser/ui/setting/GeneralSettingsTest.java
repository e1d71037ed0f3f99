/*
 * Drives the general settings screen through ScreenDriver's popups and dialogs. Each choice is
 * checked in up to three ways: the value stored in AppPreferences, the summary text on its row,
 * and its effect on a BrowserActivity started afterwards. Those effects are the new-tab page, the
 * search URL, the tab's WebSettings and the download destination. The search helper types into the
 * browser's URL bar and sends an Enter press and release. It reads the current tab's URL in the
 * same main-thread call, so the load must begin synchronously.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.choose;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.confirm;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.input;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.nextStarted;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.prefs;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;
import com.app.nghia.webbrowser.ui.activity.FileBrowser;
import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    private GeneralSettings general;

    @Before
    public void openGeneral() throws Exception {
        freshSingletons();
        general = start(GeneralSettings.class, new Intent());
    }

    /** The page the browser screen's current tab shows. */
    private static WebView shownPage(BrowserActivity browser) {
        // The current view must be a WebView, or the cast throws.
        return (WebView) browser.getCurrentView();
    }

    /** Types the words into the browser's URL bar and presses Enter; returns the loaded URL. */
    private static String search(String words) throws Exception {
        BrowserActivity browser = start(BrowserActivity.class, new Intent());
        return onMain(() -> {
            TextView bar = browser.findViewById(R.id.k2);
            bar.setText(words);
            // Both the down and the up events are sent, so a handler on either edge of the key
            // fires.
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            return shownPage(browser).getUrl();
        });
    }

    @Test
    public void homePageSetToAUrlIsWhatANewTabOpens() throws Exception {
        choose(general, R.id.ka, 3);
        input("example.org/home");
        assertEquals("http://example.org/home", text(general, R.id.ma));
        BrowserActivity browser = start(BrowserActivity.class, new Intent());
        // The ap click opens a new tab, which must land on the stored home page.
        click(browser, R.id.ap);
        assertEquals("http://example.org/home", onMain(() -> shownPage(browser).getUrl()));
    }

    @Test
    public void homePageChoicesStoreTheirPages() throws Exception {
        String[] pages = {"about:home", "about:blank", "about:bookmarks"};
        int[] labels = {R.string.ba, R.string.c, R.string.d};
        // The order 1, 2, 0 makes every pick differ from the previous one. Each index selects its
        // page and label; for example, 1 gives about:blank and label c.
        for (int i : new int[]{1, 2, 0}) {
            choose(general, R.id.ka, i);
            assertEquals(pages[i], prefs().getHomePage());
            assertEquals(general.getString(labels[i]), text(general, R.id.ma));
            // A fresh screen must show the same label, so the summary is read from storage and not
            // only updated in place.
            GeneralSettings reopened = start(GeneralSettings.class, new Intent());
            assertEquals(general.getString(labels[i]), text(reopened, R.id.ma));
        }
    }

    @Test
    public void typedWordsSearchWithTheChosenEngine() throws Exception {
        choose(general, R.id.kb, 3);
        assertEquals("DuckDuckGo", text(general, R.id.mb));
        // The spaces must be encoded as %20, and the words appended to the engine's query prefix.
        assertEquals("https://duckduckgo.com/?q=cats%20and%20dogs", search("cats and dogs"));
    }

    @Test
    public void customSearchUrlIsWhatWordsSearchWithAndLeavesTheHomePage() throws Exception {
        // The home page is set first so the test can check that saving a custom search template
        // leaves it unchanged.
        choose(general, R.id.ka, 3);
        input("home.test");
        choose(general, R.id.kb, 0);
        input("search.test/?q=");
        assertEquals(general.getString(R.string.b4), text(general, R.id.mb));
        assertEquals("http://home.test", prefs().getHomePage());
        assertEquals("http://search.test/?q=cats", search("cats"));
    }

    @Test
    public void theOtherSearchChoosersStoreTheSameEngine() throws Exception {
        choose(general, R.id.kd, 1);
        assertEquals("Bing", text(general, R.id.md));
        // On both this row and kc the stored engine is expected to be the item index plus one:
        // item 1 gives 2, and item 4 gives 5.
        assertEquals(2, prefs().getSearchEngine());
        choose(general, R.id.kc, 4);
        assertEquals("Wikipedia", text(general, R.id.mc));
        assertEquals(5, prefs().getSearchEngine());
        // The last entry asks for a template of its own
        choose(general, R.id.kc, 5);
        input("http://t.test/?q=");
        assertEquals(general.getString(R.string.ad), text(general, R.id.mc));
        assertEquals("http://t.test/?q=cats", search("cats"));
    }

    @Test
    public void textSizeFontAndUserAgentReachTheTabs() throws Exception {
        choose(general, R.id.ke, 0);
        choose(general, R.id.kg, 3);
        choose(general, R.id.kh, 1);
        // Item 0 of ke gives the label "Largest (130%)", which must appear as a text zoom of 130
        // in the tab.
        assertEquals("Largest (130%)", text(general, R.id.me));
        BrowserActivity browser = start(BrowserActivity.class, new Intent());
        WebSettings tab = onMain(() -> shownPage(browser).getSettings());
        assertEquals(130, tab.getTextZoom());
        assertEquals("monospace", tab.getStandardFontFamily());
        assertTrue(tab.getUserAgentString().contains("X11"));
        // iPhone: the next new tab
        choose(general, R.id.kh, 2);
        // The user agent is read from the tab opened after the change.
        click(browser, R.id.ap);
        assertEquals(UrlUtils.getAlternateUserAgent(), onMain(() -> shownPage(browser).getSettings().getUserAgentString()));
    }

    @Test
    public void rowsStoreTheirChoicesAndSummaries() throws Exception {
        choose(general, R.id.kg, 2);
        choose(general, R.id.kh, 1);
        // A phone screen has no room for the tablet mode: it falls back to mode 3
        choose(general, R.id.kf, 2);
        // Each toggle row is clicked exactly once; afterwards the first two options must be on and
        // ad blocking off.
        for (int row : new int[]{R.id.ki, R.id.kj, R.id.kk}) {
            click(general, row);
        }
        click(general, R.id.kl);
        // The leading and trailing spaces and the newline must be stored as typed. Only the
        // summary shows the newline as a space: " two lines ".
        input(" two\nlines ");
        assertEquals(3, prefs().getZoomMode());
        assertEquals(" two\nlines ", prefs().getTextValue());
        assertTrue(prefs().isCheckOption() && prefs().isFlagOption() && !prefs().isAdBlockEnabled());
        GeneralSettings reopened = start(GeneralSettings.class, new Intent());
        assertEquals("Serif", text(reopened, R.id.mg));
        assertEquals("Desktop", text(reopened, R.id.mh));
        assertEquals(general.getString(R.string.i8), text(reopened, R.id.mf));
        assertEquals(general.getString(R.string.gw), text(reopened, R.id.mk));
        assertEquals(" two lines ", text(reopened, R.id.ml));
        assertTrue(onMain(() -> ((CheckBox) reopened.findViewById(R.id.ni)).isChecked()
                && ((CheckBox) reopened.findViewById(R.id.nj)).isChecked()
                && !((CheckBox) reopened.findViewById(R.id.nk)).isChecked()));
    }

    @Test
    public void downloadFolderPickedInFileBrowserIsWhereDownloaderPutsAFile() throws Exception {
        // Marks external storage as mounted. The mkdirs-or-isDirectory check also passes when the
        // folder already exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(BrowserConfig.rootDir, "Download/Saved");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        choose(general, R.id.km, 1);
        // Item 1 must start FileBrowser with HideFile set to true.
        Intent pick = nextStarted(general);
        assertEquals(FileBrowser.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("HideFile", false));
        FileBrowser files = start(FileBrowser.class, pick);
        onMain(() -> {
            ListView list = files.findViewById(R.id.bk);
            // Each name is looked up again after the previous click, since that click changes the
            // list's items. The bl click then confirms the folder.
            for (String name : new String[]{"Download", "Saved"}) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                        list.performItemClick(null, i, i);
                        break;
                    }
                }
            }
            return files.findViewById(R.id.bl).performClick();
        });
        // FileBrowser's result is handed back by hand to the settings screen's result handler.
        onMain(() -> shadowOf(general).receiveResult(pick, shadowOf(files).getResultCode(),
                shadowOf(files).getResultIntent()));
        // The summary is expected relative to BrowserConfig.rootDir.
        assertEquals("Download/Saved", text(general, R.id.mm));

        BrowserActivity browser = start(BrowserActivity.class, new Intent());
        onMain(() -> shadowOf(shownPage(browser)).getDownloadListener().onDownloadStart(
                "http://files.test/report.zip", "agent", "", "application/zip", 2048));
        confirm();
        DownloadManager manager = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request may be queued later, so the test polls until exactly one is recorded.
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        String destination = shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath();
        // The file name is taken from the URL's last segment and placed in the chosen folder.
        assertTrue(destination, destination.endsWith("/Download/Saved/report.zip"));
    }

    @Test
    public void clearBrowsingDataClearsTheCheckedKinds() throws Exception {
        BlockDatabase database = new BlockDatabase(general);
        database.storeEntry("Visited", "http://visited.test/");
        CookieManager.getInstance().setCookie("http://visited.test/", "a=b");
        click(general, R.id.kn);
        onMain(() -> {
            // Tapping pc once before pf is what must clear the stored history while the cookie
            // stays.
            ShadowDialog.getLatestDialog().findViewById(R.id.pc).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.pf).performClick();
        });
        assertTrue(database.loadHistory().isEmpty());
        assertEquals("a=b", CookieManager.getInstance().getCookie("http://visited.test/"));
        assertEquals(general.getString(R.string.b6), ShadowToast.getTextOfLatestToast());
        assertFalse(onMain(() -> ShadowDialog.getLatestDialog().isShowing()));
        // The boxes open as they were last applied
        click(general, R.id.kn);
        // On reopening, pc must still be checked and pb unchecked, matching the last applied
        // choice.
        assertTrue(onMain(() -> ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.pc)).isChecked()
                && !((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.pb)).isChecked()));
    }
}
