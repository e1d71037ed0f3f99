/*
 * Builds the browser activity on an https address, finds the BrowserWebView inside the screen's
 * tab frame, and takes its WebClient from the Robolectric shadow; the TabController is then read
 * from the client. Tests call the client and chrome callbacks directly, type into the URL bar with
 * the Go action, and check what the shadow web view last loaded and which intents the activity
 * started. Preference changes made on AppPreferences reach the tab after a pause and resume of the
 * controller, so tests cycle the activity after changing them. Native graphics mode lets views
 * draw into real bitmaps for the colour checks.
 */
package com.app.nghia.webbrowser.ui.listener;

import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;
import com.app.nghia.webbrowser.ui.setting.AdvancedSettings;
import com.app.nghia.webbrowser.util.AdBlockScripts;
import com.app.nghia.webbrowser.util.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Issue 5: the tab of the browser screen (TabController with its BrowserWebView, WebClient and
 * ChromeClient). The tests stand for the web engine by calling the clients the tab registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabControllerTest {

    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private BrowserWebView view;
    private TabController tab;
    private WebClient client;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        freshSingletons();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        controller = onMain(() -> Robolectric.buildActivity(BrowserActivity.class, intent).setup());
        activity = controller.get();
        view = currentView();
        client = (WebClient) shadow().getWebViewClient();
        tab = client.tabController;
        prefs = AppPreferences.getInstance(activity);
    }

    /** The web view shown in the screen's tab frame. */
    private BrowserWebView currentView() throws Exception {
        // Expects the view with that id to hold a container whose first child is the web view; the
        // casts fail if that nesting changes.
        return onMain(() -> (BrowserWebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.kc))
                .getChildAt(0)).getChildAt(0));
    }

    private ShadowWebView shadow() {
        return shadowOf((WebView) view);
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy: getUrl returns the parsed address and every other method returns null,
        // so a call to a method with a primitive return, such as isForMainFrame, would throw
        // NullPointerException on unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    /** Types text into the URL bar and presses the keyboard's Go key. */
    private void type(String text) throws Exception {
        onMain(() -> {
            EditText bar = activity.findViewById(R.id.k2);
            bar.requestFocus();
            bar.setText(text);
            // Fires the Go action as the keyboard would; the bar's editor-action listener handles
            // the address from there.
            bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        });
    }

    /** Lets time pass on the main looper (delayed tasks, animations). */
    private static void advance(long millis) throws Exception {
        // Moves Robolectric's clock forward, then the empty onMain task gives the main looper a
        // turn to run what has now come due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        onMain(() -> null);
    }

    private Intent nextStarted() throws Exception {
        // Each call takes the next started intent off the shadow's queue and gives null when none
        // is left, which is how "nothing else started" is asserted.
        return onMain(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void specialAddressesTakeTheirOwnPaths() throws Exception {
        // A link to a phone number goes to the dialer
        assertTrue(onMain(() -> client.shouldOverrideUrlLoading(view, request("tel:12345"))));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:12345", call.getDataString());

        // mailto: becomes an e-mail
        type("mailto:ann@example.com?subject=Hi");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds an array of recipients; the subject comes from the address's query.
        assertEquals("ann@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(nextStarted());

        // v://history shows the generated history page in this web view
        type("v://history");
        // The history page is generated before it loads, so this polls.
        waitFor(() -> UrlUtils.isSpecialPage(activity, shadow().getLastLoadedUrl(), 3));

        // A base64 data address goes to the web view to decode
        type("data:text/html;base64,PGI+aGk8L2I+");
        ShadowWebView.LoadData data = shadow().getLastLoadData();
        // The base64 data address goes through loadData instead of loadUrl; the three fields are
        // joined to compare them in one assertion.
        assertEquals("text/html base64 PGI+aGk8L2I+", data.mimeType + " " + data.encoding + " " + data.data);

        // magnet: and other apps' schemes are offered to another app after a confirmation
        assertTrue(onMain(() -> client.shouldOverrideUrlLoading(view, request("magnet:?xt=urn:btih:abc"))));
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.f3).performClick());
        // The magnet intent arrives wrapped in EXTRA_INTENT of the started intent, whereas the
        // market intent below is started directly with the BROWSABLE category.
        Intent magnet = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("magnet:?xt=urn:btih:abc", magnet.getDataString());
        assertTrue(onMain(() -> client.shouldOverrideUrlLoading(view, request("market://details?id=a.b"))));
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.f3).performClick());
        Intent market = nextStarted();
        assertEquals("market://details?id=a.b", market.getDataString());
        assertTrue(market.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Web links stay with the web view, even one that carries "mailto:" in its query
        assertFalse(onMain(() -> client.shouldOverrideUrlLoading(view, request("https://example.org/?to=mailto:x"))));
        assertNull(nextStarted());
    }

    @Test
    public void requestsToBlockedHostsGetTheEmptyResponseAndAreCounted() throws Exception {
        // Starting a page on example.com sets the page host that requests are judged against.
        onMain(() -> client.onPageStarted(view, "https://example.com/", null));
        // assertSame: the shared emptyResponse object itself is returned for a blocked request.
        assertSame(BrowserConfig.emptyResponse, onMain(() ->
                client.shouldInterceptRequest(view, request("https://googleads.g.doubleclick.net/pagead/x.js"))));
        assertEquals(1, prefs.getBlockedCount());
        // The blocked host is recorded as the root domain, doubleclick.net, not the full
        // googleads.g.doubleclick.net.
        assertEquals("doubleclick.net", prefs.getBlockedHost());
        // The asset hosts.txt, its "^text^" rule included, is read in the background
        waitFor(() -> tab.adBlocker.shouldBlock("http://ads.example.com/"));
        for (String url : new String[]{"http://ads.example.com/b.png", "https://x.adserver.example.net/y"}) {
            assertSame(url, BrowserConfig.emptyResponse, onMain(() -> client.shouldInterceptRequest(view, request(url))));
        }
        // Traced: one block above and two here bring the count from 1 to 3.
        assertEquals(3, prefs.getBlockedCount());
        // Other hosts load, and a page on a blocked host is not blocked itself
        assertNull(onMain(() -> client.shouldInterceptRequest(view, request("https://example.org/app.js"))));
        onMain(() -> client.onPageStarted(view, "https://cnzz.com/", null));
        // The page itself is on cnzz.com, so its own request passes and the count stays at 3.
        assertNull(onMain(() -> client.shouldInterceptRequest(view, request("https://cnzz.com/c.js"))));
        assertEquals(3, prefs.getBlockedCount());
        // The user's list in Downloads/hosts.txt is read again once changed; the asset's rules stay
        File hosts = ReflectionHelpers.getField(tab.adBlocker, "hostsFile");
        hosts.getParentFile().mkdirs();
        Files.write(hosts.toPath(), "0.0.0.0 mine.example.net\n".getBytes());
        // Pushed 5 seconds ahead so the changed file's time differs from the one already read,
        // even with coarse file timestamps.
        hosts.setLastModified(hosts.lastModified() + 5000);
        onMain(() -> controller.pause().resume());
        waitFor(() -> tab.adBlocker.shouldBlock("https://mine.example.net/"));
        assertTrue(tab.adBlocker.shouldBlock("https://x.adserver.example.net/y"));
        // ...and only then: while its time stays, the list read stays
        long read = hosts.lastModified();
        Files.write(hosts.toPath(), "0.0.0.0 other.example.net\n".getBytes());
        // The content changes, but the time is put back to the one already read, so the file is
        // not read again.
        hosts.setLastModified(read);
        onMain(() -> controller.pause().resume());
        // Asserted at once, without polling: mine.example.net stays blocked because the old list
        // was kept.
        assertTrue(tab.adBlocker.shouldBlock("https://mine.example.net/"));
    }

    @Test
    public void requestsAreLoggedAndMediaKeptApart() throws Exception {
        for (String url : new String[]{"https://cdn.example.org/app.js", "https://cdn.example.org/v/clip.mp4"}) {
            // The responses are ignored; only what gets logged matters.
            onMain(() -> client.shouldInterceptRequest(view, request(url)));
        }
        List<SuggestionItem> log = onMain(() -> tab.getResourceLog());
        assertEquals(2, log.size());
        // Log entries carry the request URL as their title.
        assertEquals("https://cdn.example.org/app.js", log.get(0).getTitle());
        List<SuggestionItem> media = onMain(() -> tab.getMediaLog());
        assertEquals(1, media.size());
        assertEquals("https://cdn.example.org/v/clip.mp4", media.get(0).getTitle());
        // v://log shows the log
        type("v://log");
        waitFor(() -> UrlUtils.isSpecialPage(activity, shadow().getLastLoadedUrl(), 6));
        // The log page is a file address; its contents are read from disk to check the media entry
        // is listed.
        String page = new String(Files.readAllBytes(Paths.get(Uri.parse(shadow().getLastLoadedUrl()).getPath())));
        assertTrue(page.contains("https://cdn.example.org/v/clip.mp4"));
    }

    @Test
    public void doNotTrackAddsTheHeaderToLoads() throws Exception {
        type("example.org");
        // Without the setting, loads carry no extra headers at all.
        assertNull(onMain(() -> shadow().getLastAdditionalHttpHeaders()));
        // The Privacy screen's leak blocking row
        AppPreferences.getInstance(activity).setDoNotTrack(true);
        // Back on the screen (e.g. from the settings) the tabs take the settings again
        onMain(() -> controller.pause().resume());
        type("example.org/next");
        // Exactly one extra header, DNT set to "1".
        assertEquals(Collections.singletonMap("DNT", "1"), onMain(() -> shadow().getLastAdditionalHttpHeaders()));
    }

    @Test
    public void javaScriptSettingReachesTheWebView() throws Exception {
        // A secure page loads no insecure scripts or resources
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        prefs.setJavaScript(false);
        onMain(() -> controller.pause().resume());
        assertFalse(view.getSettings().getJavaScriptEnabled());
        // Local files always run their scripts; web pages follow the setting again
        onMain(() -> client.onPageStarted(view, "file:///android_asset/x.html", null));
        // A file: page turns JavaScript on despite the setting, and the next web page turns it
        // back off.
        assertTrue(view.getSettings().getJavaScriptEnabled());
        onMain(() -> client.onPageStarted(view, "https://example.org/", null));
        assertFalse(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pageStackGoesBackAndForwardThroughItsPages() throws Exception {
        // With the page stack each web address opens in a web view of its own
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("page_stack", true).commit();
        type("https://example.org/");
        BrowserWebView next = currentView();
        // A new BrowserWebView has replaced the first one in the frame.
        assertNotSame(view, next);
        onMain(() -> activity.onBackPressed());
        assertSame(view, currentView());
        // Back returns to the earlier view instead of finishing the activity.
        assertFalse(activity.isFinishing());
        click(activity, R.id.b5);
        // The click is expected to bring the newer view back.
        assertSame(next, currentView());
    }

    @Test
    public void pageColourBecomesTheToolbarColour() throws Exception {
        int pageColour = 0xFF3366CC;
        // The engine gives its view a size (Robolectric's WebView keeps none) and the page paints
        // itself in its colour; then it has finished
        onMain(() -> {
            // Setting the view's bounds directly gives it a 320 by 300 size without a layout pass,
            // so drawing it to sample the colour has an area.
            ReflectionHelpers.setField(view, "mRight", 320);
            ReflectionHelpers.setField(view, "mBottom", 300);
            view.setBackground(new ColorDrawable(pageColour));
            client.onPageFinished(view, "https://example.com/");
        });
        // Traced: 400 ms after onPageFinished the page colour has been sampled, and after 400 ms
        // more the toolbar background carries it.
        advance(400);
        assertEquals(pageColour, view.getWebColor());
        advance(400);
        assertEquals(pageColour, onMain(() -> ((ColorDrawable) activity.findViewById(R.id.k1).getBackground()).getColor()).intValue());
        // A favicon brings a new sample of the page colour and shows in the URL bar
        Bitmap icon = Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888);
        onMain(() -> {
            view.setBackground(new ColorDrawable(Color.GREEN));
            shadow().getWebChromeClient().onReceivedIcon(view, icon);
        });
        // No time is advanced: the icon brings the new sample at once, green from the new
        // background.
        assertEquals(Color.GREEN, view.getWebColor());
        assertEquals(Color.RED, (int) onMain(() -> ((BitmapDrawable) activity.getToolbarIcon().getDrawable()).getBitmap().getPixel(0, 0)));
    }

    @Test
    public void newWindowOpensInANewTab() throws Exception {
        List<Message> delivered = new ArrayList<>();
        // The message is copied because the original is recycled after dispatch.
        Handler handler = new Handler(Looper.getMainLooper(), m -> delivered.add(Message.obtain(m)));
        // WebViewTransport is an inner class of WebView, so it is created on the view.
        WebView.WebViewTransport transport = view.new WebViewTransport();
        Message message = Message.obtain(handler, 7, transport);
        // Advanced's pop-ups off: a window without a user gesture is refused, one with a gesture opens
        click(start(AdvancedSettings.class, new Intent()), R.id.bw);
        // Without a user gesture the call returns false and no tab is added: the container still
        // has one child.
        assertFalse(onMain(() -> shadow().getWebChromeClient().onCreateWindow(view, false, false, message)));
        assertEquals(1, onMain(() -> ((ViewGroup) activity.findViewById(R.id.kf)).getChildCount()).intValue());
        assertTrue(onMain(() -> shadow().getWebChromeClient().onCreateWindow(view, false, true, message)));
        // The app hands its new web view back through the transport, tagged "NewWindow".
        WebView window = transport.getWebView();
        assertEquals("NewWindow", window.getTag());
        // The transport message is sent to the handler, so its delivery is awaited.
        waitFor(() -> delivered.size() == 1);
        assertEquals(2, onMain(() -> ((ViewGroup) activity.findViewById(R.id.kf)).getChildCount()).intValue());
        assertSame(window, currentView());
        // The engine then loads the window's first address itself
        WebClient windowClient = (WebClient) shadowOf(window).getWebViewClient();
        // The window's first address is left to the engine, and handling it clears the tag.
        assertFalse(onMain(() -> windowClient.shouldOverrideUrlLoading(window, request("https://example.org/"))));
        assertNull(window.getTag());
    }

    @Test
    public void listedSitesGetTheirCleanUpScript() throws Exception {
        String url = "https://www.zhihu.com/question/1";
        onMain(() -> client.onPageFinished(view, url));
        String script = AdBlockScripts.getSiteScript(url);
        // Site scripts are loaded as javascript: addresses.
        assertTrue(script.startsWith("javascript:"));
        assertEquals(script, onMain(() -> shadow().getLastLoadedUrl()));
        onMain(() -> client.onPageFinished(view, "https://example.org/"));
        // A page not on the list loads nothing further: the last loaded address is still the
        // script.
        assertEquals(script, onMain(() -> shadow().getLastLoadedUrl()));
    }
}
