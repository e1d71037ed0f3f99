package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.setting.SettingsCatalog;
import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What the browser screen stores is read back by its suggestions, its generated pages and other screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowserStorageTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    private static BrowserActivity open(String url) throws Exception {
        return start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, url == null ? null : Uri.parse(url)));
    }

    /** Types into the URL bar and returns the suggested urls (with "*" for a bookmark) once listed. */
    private static List<String> suggest(BrowserActivity browser, String text) throws Exception {
        onMain(() -> browser.urlBar.setText(text));
        waitFor(() -> browser.urlBar.getAdapter().getCount() > 0);
        return onMain(() -> {
            List<String> urls = new ArrayList<>();
            ListAdapter adapter = browser.urlBar.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                SuggestionItem item = (SuggestionItem) adapter.getItem(i);
                urls.add((item.getType() == R.drawable.ic_suggestion_alternate ? "*" : "") + item.getUrl());
            }
            return urls;
        });
    }

    /** The HTML of the generated page (by page code) once the current tab shows it. */
    private static String page(BrowserActivity browser, int code) throws Exception {
        waitFor(() -> UrlUtils.isSpecialPage(browser, browser.currentTab.getCurrentUrl(), code));
        String url = onMain(() -> browser.currentTab.getCurrentUrl());
        return new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void bookmarkFromTheMenuIsSuggestedAndListed() throws Exception {
        BrowserActivity browser = open("https://example.com/recipes");
        click(browser, R.id.kh);
        Dialog editor = onMain(ShadowDialog::getLatestDialog);
        onMain(() -> {
            ((TextView) editor.findViewById(R.id.kp)).setText("Cake recipes");
            editor.findViewById(R.id.ks).performClick();
        });
        assertEquals("[*https://example.com/recipes]", suggest(browser, "cake").toString());
        click(browser, R.id.u);
        String html = page(browser, 2);
        assertTrue(html, html.contains("<a href=\"https://example.com/recipes\">Cake recipes</a>"));
    }

    @Test
    public void visitedPageIsSuggestedAndListedInHistory() throws Exception {
        BrowserActivity browser = open("https://example.org/news");
        onMain(() -> {
            WebView web = browser.currentTab.getCurrentWebView();
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Daily news");
        });
        assertEquals("[https://example.org/news]", suggest(browser, "daily").toString());
        click(browser, R.id.v);
        String html = page(browser, 3);
        assertTrue(html, html.contains("<a href=\"https://example.org/news\">Daily news</a>"));
    }

    @Test
    public void legacyBookmarkFileIsImported() throws Exception {
        File legacy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bookmarks.dat");
        Files.write(legacy.toPath(), "Old site\thttps://old.example.net/\tWork\n".getBytes(StandardCharsets.UTF_8));
        BrowserActivity browser = open("about:blank");
        waitFor(() -> !legacy.exists());
        assertEquals("[*https://old.example.net/]", suggest(browser, "old site").toString());
    }

    @Test
    public void nightModeFromTheMenuHoldsOnOtherScreensAfterRestart() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setNightMode(false);
        try {
            BrowserActivity browser = open("about:blank");
            click(browser, R.id.y);
            onMain(browser::finish);
            Activity settings = start(SettingsCatalog.class, null);
            assertEquals(Color.BLACK, (int) onMain(() -> settings.getWindow().getStatusBarColor()));
            String start = page(open(null), 1);
            assertTrue(start, start.contains("background-color:#222"));
        } finally {
            prefs.setNightMode(false);
        }
    }
}
