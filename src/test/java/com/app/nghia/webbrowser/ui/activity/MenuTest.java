/*
 * Drives the browser screen's menu panel, its engine pickers and its find bar through real view
 * clicks on a screen started on one web page, then checks the preferences, loaded URLs, toasts,
 * started intents and generated files that result. Each test starts with showPage, which calls
 * freshSingletons before starting the activity. EngineShadow is installed for every WebView
 * through @Config, and engine() reaches the current tab's shadow so that assertions can read what
 * the find, step and archive calls received. Calls that touch views go through onMain, and results
 * that arrive later are polled with waitFor.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static com.app.nghia.webbrowser.ui.activity.LongPressMenuTest.answer;
import static com.app.nghia.webbrowser.util.DialogUtils.getClipboardText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.setting.SettingsCatalog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The browser screen's menu (ToolbarClickListener and onMenuItemClick) and find in page, each
 * fired from its own view on a screen showing a web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MenuTest.EngineShadow.class)
public class MenuTest {

    /**
     * The address the activity opens on. The link tests compare clipboard and intent contents
     * against it, and the expected archive name is built from it.
     */
    private static final String PAGE = "https://example.com/page";

    /**
     * Robolectric's web view, recording what the engine is asked to find and archive; it stands
     * for a loaded page of 800 px.
     */
    @Implements(WebView.class)
    public static class EngineShadow extends ShadowWebView {
        /**
         * These hold the last query given to findAllAsync and the last filename given to
         * saveWebArchive. Both stay null until those calls happen, so null means the engine was
         * never asked.
         */
        String found, archive;
        /**
         * Records the direction of each findNext call in order, with true meaning forward. The
         * find-in-page test expects [true, false] after one tap on each step button.
         */
        final List<Boolean> steps = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            found = find;
        }

        @Implementation
        protected void findNext(boolean forward) {
            steps.add(forward);
        }

        @Implementation
        protected void saveWebArchive(String filename) {
            archive = filename;
        }

        /**
         * Always returns 800, whatever is loaded, so every web view under this shadow reports the
         * same content height.
         */
        @Implementation
        protected int getContentHeight() {
            return 800;
        }
    }

    /**
     * A new activity is started by showPage before every test. All helpers read its menuView,
     * currentTab and prefs.
     */
    private BrowserActivity activity;

    @Before
    public void showPage() throws Exception {
        // Runs before start, so the activity is created after the shared singletons are renewed.
        freshSingletons();
        activity = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
    }

    /**
     * Opens the menu panel's page (0 main, 3 this page, 4 toggles) by its button unless an item
     * left the panel shown, then taps the item.
     */
    private void menu(int page, int id) throws Exception {
        // Reading the visibility first lets back-to-back taps reuse a panel that is still open,
        // instead of tapping the opening button again.
        if (onMain(() -> activity.menuView.getVisibility()) != View.VISIBLE) {
            // Page 3 opens from R.id.b_ and every other page from R.id.q. For example, menu(3,
            // R.id.aa) taps b_ and then aa.
            click(activity, page == 3 ? R.id.b_ : R.id.q);
        }
        // Page 4 needs one more tap on R.id.a1 once the panel is open. So menu(4, R.id.y) taps q
        // if the panel is hidden, then a1, then y.
        if (page == 4) {
            click(activity, R.id.a1);
        }
        // Fails at this point if the panel did not open, before the item tap can be blamed.
        assertEquals(View.VISIBLE, (int) onMain(() -> activity.menuView.getVisibility()));
        click(activity, id);
    }

    private EngineShadow engine() throws Exception {
        // The cast works only because @Config installs EngineShadow for every WebView.
        return onMain(() -> (EngineShadow) Shadow.extract(activity.currentTab.getCurrentWebView()));
    }

    private String url() throws Exception {
        return onMain(() -> activity.currentTab.getCurrentUrl());
    }

    private String toast() throws Exception {
        // Returns the text of the most recent toast, which may come from an earlier step. For that
        // reason pageItemsRefuseAGeneratedPage resets the toasts before each item.
        return onMain(ShadowToast::getTextOfLatestToast);
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private Intent started() throws Exception {
        // Each call takes the next activity start that Robolectric recorded, so one call consumes
        // one intent.
        return onMain(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the item at position of the radio popup shown last. */
    private void popupItem(int position) throws Exception {
        // Expects the latest popup to hold a RadioGroup with id ff. It clicks that group's child
        // at the given 0-based position.
        onMain(() -> ((RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ff)).getChildAt(position).performClick());
    }

    private void waitForPage(String file) throws Exception {
        waitFor(() -> activity.currentTab.getCurrentUrl().equals(
                "file://" + activity.getFilesDir().getPath() + "/" + file));
    }

    @Test
    public void bookmarksHistoryAndDownloadsPagesOpen() throws Exception {
        menu(0, R.id.u);
        waitForPage("bookmarks.html");
        menu(0, R.id.v);
        waitForPage("history.html");
        menu(0, R.id.ab);
        waitForPage("downloads.html");
        // Each item loads its generated page in the current tab, and after the last one the panel
        // has closed.
        assertEquals(View.GONE, (int) onMain(() -> activity.menuView.getVisibility()));
    }

    @Test
    public void imagesOfThePageListTheTabsResourceLog() throws Exception {
        // No image resource has been recorded yet, so the item only shows a toast and opens no
        // page.
        menu(0, R.id.ai);
        assertEquals(text(R.string.iq), toast());
        // A .png request through the tab's WebViewClient is recorded, so the second tap writes
        // images.html listing that address.
        load(activity, "https://example.com/pic.png");
        menu(0, R.id.ai);
        waitForPage("images.html");
        assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "images.html").toPath()))
                .contains("https://example.com/pic.png"));
    }

    @Test
    public void mediaOfThePageListsTheTabsMediaResources() throws Exception {
        // A stylesheet alone does not count as media: the tap shows a toast made of two strings
        // joined. After an .mp4 request, videos.html lists the clip but not the stylesheet.
        load(activity, "https://example.com/style.css");
        menu(0, R.id.ah);
        assertEquals(text(R.string.ir) + text(R.string.iz), toast());
        load(activity, "https://example.com/clip.mp4");
        menu(0, R.id.ah);
        waitForPage("videos.html");
        String page = new String(Files.readAllBytes(new File(activity.getFilesDir(), "videos.html").toPath()));
        assertTrue(page.contains("clip.mp4"));
        assertFalse(page.contains("style.css"));
    }

    /** The page asks for a resource, as the engine does through the tab's WebViewClient. */
    static void load(BrowserActivity browser, String resource) throws Exception {
        // The view is fetched on the main thread. The client call below is made directly from the
        // calling thread.
        WebView view = onMain(() -> browser.currentTab.getCurrentWebView());
        // Goes through the client that Robolectric recorded for the view. The request is a GET
        // that is not for the main frame, with no redirect, no gesture and null headers, so only
        // its URL differs from call to call.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(resource);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
    }

    @Test
    public void downloadManagerOpensTheAddOnOrTheSystemDownloads() throws Exception {
        // With neither add-on installed, the item starts the system downloads view, flagged as a
        // new task.
        menu(0, R.id.w);
        Intent system = started();
        assertEquals("android.intent.action.VIEW_DOWNLOADS", system.getAction());
        assertTrue((system.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The order matters here. The first pass installs only the basic package and expects it;
        // the second pass has both packages installed and expects pro.
        for (String addOn : new String[]{"com.example.downloadmanager.activities", "com.example.downloadmanagerpro.activities"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = addOn;
            shadowOf(activity.getPackageManager()).installPackage(info);
            menu(0, R.id.w);
            // The pro add-on wins once both are installed
            assertEquals(addOn + ".MainActivity", started().getComponent().getClassName());
        }
        // An add-on turned off in the settings is passed over
        activity.prefs.setPluginEnabled("com.example.downloadmanagerpro.activities", false);
        // With pro disabled, the basic add-on, which is still installed, is chosen.
        menu(0, R.id.w);
        assertEquals("com.example.downloadmanager.activities.MainActivity", started().getComponent().getClassName());
    }

    @Test
    public void togglesFlipAndApplyTheirModes() throws Exception {
        // Each toggle is compared with the value read before its tap, so the checks hold whatever
        // the starting preferences are.
        boolean night = activity.prefs.isNightMode();
        menu(4, R.id.y);
        assertEquals(!night, onMain(() -> activity.prefs.isNightMode()));

        boolean desktop = activity.prefs.isDesktopMode();
        menu(4, R.id.a5);
        assertEquals(!desktop, onMain(() -> activity.prefs.isDesktopMode()));
        // Desktop mode is judged by whether the current web view's user agent contains X11.
        assertEquals(!desktop, onMain(() -> activity.currentTab.getCurrentWebView().getSettings()
                .getUserAgentString().contains("X11")));

        boolean full = activity.prefs.isFullScreen();
        menu(4, R.id.a7);
        assertEquals(!full, onMain(() -> activity.prefs.isFullScreen()));
        // Full screen must flip the preference and also set or clear FLAG_FULLSCREEN on the
        // window.
        assertEquals(!full, onMain(() -> (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
    }

    @Test
    public void nightModeFromTheMenuHoldsOnOtherScreensAfterRestart() throws Exception {
        // This single flip must leave night mode on, because the later checks on other screens
        // expect dark colors.
        menu(4, R.id.y);
        onMain(activity::finish);
        Activity settings = start(SettingsCatalog.class, null);
        assertEquals(Color.BLACK, (int) onMain(() -> settings.getWindow().getStatusBarColor()));
        // Reads page 1 as shown by a browser opened with no URL, as StartTest does. Its style must
        // carry the dark background.
        String start = GeneratedPagesTest.shownPage(StartTest.open(null), 1);
        assertTrue(start, start.contains("background-color:#222"));
    }

    @Test
    public void modeCycleGoesThroughItsThreeStates() throws Exception {
        List<String> labels = new ArrayList<>();
        // Three taps must visit three different labels, each tied to one pair of flags: cn with
        // both ad block and JavaScript on, cp with JavaScript only, and co with both off.
        for (int i = 0; i < 3; i++) {
            menu(4, R.id.a3);
            String label = onMain(() -> ((TextView) activity.findViewById(R.id.a4)).getText().toString());
            boolean adBlock = activity.prefs.isAdBlockEnabled(), js = activity.prefs.isJavaScriptEnabled();
            assertEquals(label, toast());
            assertEquals(label.equals(text(R.string.cn)), adBlock && js);
            assertEquals(label.equals(text(R.string.cp)), !adBlock && js);
            assertEquals(label.equals(text(R.string.co)), !adBlock && !js);
            // The current web view's JavaScript setting must follow the preference right away.
            assertEquals(js, onMain(() -> activity.currentTab.getCurrentWebView().getSettings().getJavaScriptEnabled()));
            labels.add(label);
        }
        // Three distinct labels prove that the cycle neither sticks nor repeats within three taps.
        assertEquals(3, labels.stream().distinct().count());
    }

    @Test
    public void readerModeHidesTheBarsAndOffersAReloadWhenTurnedOff() throws Exception {
        // Taps once, and a second time if the mode started on, so reader mode ends up on whatever
        // its initial state.
        boolean reader = activity.prefs.isReaderMode();
        menu(4, R.id.ao);
        if (reader) {
            menu(4, R.id.ao);
        }
        assertTrue(activity.prefs.isReaderMode());
        assertEquals(text(R.string.ct), toast());
        // The toolbar's b7 is hidden later rather than at once, so its state is polled.
        waitFor(() -> activity.toolbar.findViewById(R.id.b7).getVisibility() == View.GONE);
        // The reload count is saved so that turning reader mode off can be shown to reload exactly
        // once.
        int reloads = engine().getReloadInvocations();
        menu(4, R.id.ao);
        assertFalse(activity.prefs.isReaderMode());
        // Turning it off while online asks first. Answering with R.id.f3 reloads the page and
        // shows the cs toast.
        answer(0, null, R.id.f3);
        assertEquals(text(R.string.cs), toast());
        assertEquals(reloads + 1, engine().getReloadInvocations());
        assertEquals(View.VISIBLE, (int) onMain(() -> activity.toolbar.findViewById(R.id.b7).getVisibility()));
        // Offline, turning it off brings the bars back without a reload
        menu(4, R.id.ao);
        waitFor(() -> activity.sidebar.findViewById(R.id.au).getVisibility() == View.GONE);
        // Clearing the active network puts the device offline before the next turn-off.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(4, R.id.ao);
        assertEquals(View.VISIBLE, (int) onMain(() -> activity.sidebar.findViewById(R.id.au).getVisibility()));
        assertEquals(View.VISIBLE, (int) onMain(() -> activity.toolbar.findViewById(R.id.b7).getVisibility()));
        // The count is still one more than at the start, so the offline turn-off did not reload.
        assertEquals(reloads + 1, engine().getReloadInvocations());
    }

    @Test
    public void savePageArchivesItInTheSavedFolder() throws Exception {
        menu(3, R.id.aa);
        String path = new File(activity.getExternalFilesDir("saved"), "https___example.com_page.mht").getPath();
        assertEquals(path, engine().archive);
        assertEquals(text(R.string.fp) + path, toast());
    }

    @Test
    public void screenshotWritesAPicture() throws Exception {
        menu(3, R.id.ad);
        // The whole page: Robolectric's web view is never laid out, so the visible part (0) is empty
        popupItem(1);
        File dir = activity.getExternalFilesDir("screenshots");
        // Writing happens later, so the test waits for a toast beginning with fp. After that,
        // exactly one non-empty file must be in the screenshots folder.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text(R.string.fp)));
        assertEquals(1, dir.list().length);
        assertEquals(text(R.string.fp) + new File(dir, dir.list()[0]), toast());
        assertTrue(new File(dir, dir.list()[0]).length() > 0);
    }

    @Test
    public void viewSourceLoadsTheSourceScript() throws Exception {
        menu(3, R.id.ag);
        assertEquals(text(R.string.fq), toast());
        // The source is shown by loading a javascript: URL that reads the document's outerHTML.
        assertTrue(engine().getLastLoadedUrl().startsWith("javascript:s=document.documentElement.outerHTML"));
    }

    @Test
    public void linkDialogCopyAndOpenElsewhereHandOnTheLink() throws Exception {
        // Each item opens a dialog that answer taps through. Item a_ with f3 copies the page
        // address.
        menu(3, R.id.a_);
        answer(0, null, R.id.f3);
        assertEquals(PAGE, getClipboardText(activity));

        // Item x offers two choices: f5 copies the plain address, and f3 copies the share link.
        menu(3, R.id.x);
        answer(0, null, R.id.f5);
        assertEquals(PAGE, getClipboardText(activity));
        menu(3, R.id.x);
        answer(0, null, R.id.f3);
        // The share link carries the Base64 of the address, URL-encoded
        assertEquals(activity.getString(R.string.hw, "aHR0cHM6Ly9leGFtcGxlLmNvbS9wYWdl%0A"), getClipboardText(activity));

        // Item aj with f3 starts a VIEW intent on the address.
        menu(3, R.id.aj);
        answer(0, null, R.id.f3);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE, view.getDataString());

        menu(3, R.id.ae);
        // The started intent wraps, in EXTRA_INTENT, the SEND intent that carries the address as
        // its text.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageItemsRefuseAGeneratedPage() throws Exception {
        menu(0, R.id.u);
        waitForPage("bookmarks.html");
        // On a generated page each of these items must show the go toast instead of acting. The
        // toasts are reset first, so one item's toast cannot pass for the next.
        for (int id : new int[]{R.id.aa, R.id.ag, R.id.af, R.id.aj}) {
            onMain(() -> ShadowToast.reset());
            menu(3, id);
            assertEquals(text(R.string.go), toast());
        }
    }

    @Test
    public void translateOpensTheTranslatedPage() throws Exception {
        menu(3, R.id.af);
        popupItem(1);
        // The address is URL-encoded into the u parameter, and the translation opens in a second
        // tab.
        assertEquals("https://translate.google.com/translate?sl=auto&tl=en&u=https%3A%2F%2Fexample.com%2Fpage", url());
        assertEquals(2, activity.tabs.size());
    }

    /** On a 360x640 dp phone the main page's rows scroll into reach, and a tap on the last runs it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void menuRowsScrollIntoReachOnAPhone() throws Exception {
        // Opens the panel directly with R.id.q, since menu() would tap an item straight away.
        click(activity, R.id.q);
        View decor = activity.getWindow().getDecorView(), exit = activity.findViewById(R.id.p);
        int bottom = onMain(() -> activity.menuView.getBottom());
        // A drag up by twice the panel's height, past the last row
        BrowserGesturesTest.swipe(decor, 40, bottom, 0, -2 * bottom, 20);
        Rect shown = new Rect();
        assertTrue(onMain(() -> exit.getGlobalVisibleRect(shown)));
        // After the drag, the exit row must be shown in full, as tall as the u row.
        assertEquals(activity.findViewById(R.id.u).getHeight(), shown.height());
        // A down and an up at the row's center act as a tap, which must finish the activity.
        BrowserGesturesTest.touch(decor, MotionEvent.ACTION_DOWN, 40, shown.centerY());
        BrowserGesturesTest.touch(decor, MotionEvent.ACTION_UP, 40, shown.centerY());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageToolsTabsRetryAndExit() throws Exception {
        menu(0, R.id.a0);
        View tools = onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Item a0 shows a popup whose fd group has lo as the text of its first child.
        assertEquals(text(R.string.lo), onMain(() -> ((TextView) ((ViewGroup) tools
                .findViewById(R.id.fd)).getChildAt(0)).getText().toString()));

        // R.id.a9 opens the tab panel on one tap and hides it on the next.
        click(activity, R.id.a9);
        assertEquals(View.VISIBLE, (int) onMain(() -> activity.tabPanel.getVisibility()));
        click(activity, R.id.a9);
        assertEquals(View.GONE, (int) onMain(() -> activity.tabPanel.getVisibility()));

        int reloads = engine().getReloadInvocations();
        menu(0, R.id.an);
        // After item an shows the g9 snackbar, tapping its action reloads the page once.
        TextView action = onMain(() -> snackbarAction(activity.findViewById(android.R.id.content), text(R.string.g9)));
        assertNotNull(action);
        onMain(() -> action.performClick());
        assertEquals(reloads + 1, engine().getReloadInvocations());

        menu(0, R.id.p);
        assertTrue(activity.isFinishing());
    }

    /** The action button of the snackbar showing message, null while it is not shown. */
    static TextView snackbarAction(View view, String message) {
        // Children are searched before the view itself, and the first child subtree with a match
        // wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = snackbarAction(((ViewGroup) view).getChildAt(i), message);
                if (found != null) {
                    return found;
                }
            }
        }
        // findViewById also searches descendants, so an ancestor reaches this check only when none
        // of its children matched.
        TextView text = view.findViewById(R.id.snackbar_text);
        return text != null && message.equals(text.getText().toString())
                ? view.findViewById(R.id.snackbar_action) : null;
    }

    @Test
    public void searchEnginePickerChoosesTheEngineOfTypedWords() throws Exception {
        // The first tap on b2 focuses the URL bar, and the second tap, with the bar focused, opens
        // the engine popup.
        click(activity, R.id.b2);
        assertTrue(onMain(() -> activity.urlBar.hasFocus()));
        click(activity, R.id.b2);
        popupItem(2);
        type("red apples");
        // Typed words become the chosen engine's query, with the space encoded as %20.
        assertEquals("https://www.bing.com/search?q=red%20apples", url());

        click(activity, R.id.b2);
        click(activity, R.id.b2);
        popupItem(0);
        answer(R.id.fb, "find.example/?q=", R.id.fc);
        assertEquals("http://find.example/?q=", activity.searchUrl);
        type("red apples");
        assertEquals("http://find.example/?q=red%20apples", url());
    }

    @Test
    public void secondEnginePickerChoosesTheEngineOfTypedWords() throws Exception {
        // Item kk on the main menu opens its own list: item 3 is a fixed engine, and item 5 asks
        // for an address that already has its scheme.
        menu(0, R.id.kk);
        popupItem(3);
        type("blue sky");
        assertEquals("https://search.yahoo.com/search?p=blue%20sky", url());

        menu(0, R.id.kk);
        popupItem(5);
        answer(R.id.fb, "https://s.example/find?q=", R.id.fc);
        type("blue sky");
        assertEquals("https://s.example/find?q=blue%20sky", url());
    }

    /** Types the words in the URL bar and presses Enter (EnterKeyListener). */
    private void type(String words) throws Exception {
        onMain(() -> {
            // Focus comes first. Both ACTION_DOWN and ACTION_UP of Enter are sent, as a full key
            // press would be.
            activity.urlBar.requestFocus();
            activity.urlBar.setText(words);
            activity.urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            activity.urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        });
    }

    @Test
    public void findInPageSearchesAndStepsThroughMatches() throws Exception {
        menu(0, R.id.kj);
        assertEquals(View.VISIBLE, (int) onMain(() -> activity.findBar.getVisibility()));
        // Setting the text alone starts the search: the engine receives it through findAllAsync
        // without any button tap.
        onMain(() -> activity.findField.setText("needle"));
        assertEquals("needle", engine().found);
        click(activity, R.id.k9);
        click(activity, R.id.k8);
        // k9 steps forward and k8 steps back, recorded in that order.
        assertEquals(List.of(true, false), engine().steps);
        click(activity, R.id.ka);
        // ka closes the find bar.
        assertEquals(View.GONE, (int) onMain(() -> activity.findBar.getVisibility()));
    }
}
