/*
 * Manages one browser tab: a frame layout that shows one web view out of a stack of web views kept
 * in a SparseArray under sequential ids, with currentId naming the shown one and nextId one past
 * the highest id handed out. Every new web view goes through configureWebView, which attaches the
 * listeners and then runs configureSettings and applySettings. loadUrl sends text through
 * handleSpecialScheme first, then either navigates the current view or, when the page stack
 * preference is on, pushes a fresh view for http and https pages. goBack, goForward and their
 * can-checks use each view's own history before walking neighbouring ids, and
 * updateJavaScriptState keeps scripts running only in the shown view. Several fields are static,
 * so every tab shares them and each new tab rewrites them.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.browser.AdBlocker;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;
import com.app.nghia.webbrowser.ui.browser.BrowserCallbacks;
import com.app.nghia.webbrowser.ui.browser.BrowserDownloadListener;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.util.ClipboardUtils;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TabController {

    /**
     * Static, so all tabs share one instance; every constructor reassigns it from
     * AppPreferences.getInstance.
     */
    static AppPreferences appSettings;
    /** Standard font families of General's font row (R.array.l); the default is the web view's own. */
    private static final String[] FONT_FAMILIES = {"sans-serif", "sans-serif", "serif", "monospace"};
    /**
     * Stock user-agent string read from the most recently configured web view before applySettings
     * replaces it; static and shared across tabs, and used as the base for
     * UrlUtils.buildUserAgent.
     */
    private static String userAgent;
    boolean gesturesEnabled = true;
     /**
      * Id of the web view now shown in container, which is also its key in webViews.
      */
     int currentId;
    private boolean destroyed = false;
    boolean blockRequests = true;
    boolean pageFinishedNotified = false;
    /**
     * One past the highest id given out; loops over the stack run from 0 up to but not including
     * this value and skip ids that are missing from webViews.
     */
    private int nextId;
     int pageColor;
    /**
     * Settings object of the most recently configured web view, cached by configureWebView;
     * applySettings writes to this object.
     */
    private WebSettings webSettings;
    final Activity activity;
    /**
     * The tab's page stack, keyed by ids taken from nextId; a key can be missing after forward
     * pages are deleted.
     */
    final SparseArray<BrowserWebView> webViews = new SparseArray<>();
    final Context context;
    BrowserCallbacks browserCallback;
    /**
     * Static and shared by all tabs; applySettings refreshes its rules each time it runs.
     */
    static AdBlocker adBlocker;

    /**
     * Home page preference, reloaded on every applySettings call; the constructor reads it only
     * after configureWebView has set it.
     */
    private static String homeUrl;


     /**
      * Decoded from R.drawable.b3 by every constructor; static, so the most recently created tab
      * supplies it.
      */
     static Bitmap defaultFavicon;
     final GestureDetector gestureDetector;
     String pageDomain;
    boolean colorUpdatePending;
    final FrameLayout container;
    /**
     * One MATCH_PARENT layout reused each time a web view is added to container.
     */
    private final FrameLayout.LayoutParams containerParams;
    /**
     * Raw list of SuggestionItem entries filled by logResource; mediaLog gets the subset flagged
     * as media, and both lists are handed out by reference.
     */
    private final List resourceLog;
    private final List mediaLog;
    public final TabTitleBar titleBar;

    /**
     * Builds the frame, the title bar and the first web view with id 0, then chooses the first
     * page: a non-blank url is loaded, a blank one leaves the view empty, and a null url opens the
     * home page preference, where about:home and about:links become page code 1 and
     * about:bookmarks the bookmark page.
     */
    public TabController(Activity activity, String url) {
        nextId = 0;
        colorUpdatePending = true;
        blockRequests = true;
        resourceLog = new ArrayList();
        mediaLog = new ArrayList();
        this.activity = activity;
        context = activity;
        appSettings = AppPreferences.getInstance(context);
        container = new FrameLayout(activity);
        adBlocker = AdBlocker.getInstance(context);
        containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleBar = new TabTitleBar(this, this, activity);
        defaultFavicon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b3);
        try {
            // Stays null when the hosting activity does not implement BrowserCallbacks; the cast
            // exception is swallowed.
            browserCallback = (BrowserCallbacks) activity;
        } catch (ClassCastException ignored) {
        }
        gestureDetector = new GestureDetector(activity, new GestureListener(this, this));

        // The first view is wired the same way as later stack entries; afterwards currentId is 0
        // and nextId is 1.
        BrowserWebView webView = new BrowserWebView(activity);
        webView.setId(nextId);
        currentId = nextId;
        nextId++;
        webViews.append(currentId, webView);
        // Must run before the home page branch below, because it reaches applySettings, which
        // loads homeUrl.
        configureWebView(activity, webView);
        container.addView(webView, containerParams);

        if (url != null) {
            if (!url.trim().isEmpty()) {
                loadUrl(url);
            }
        } else if (homeUrl.startsWith("about:home") || homeUrl.startsWith("about:links")) {
            browserCallback.showPage(webView, 1);
        } else if (homeUrl.startsWith("about:bookmarks")) {
            browserCallback.showBookmarkPage(webView, null, false);
        } else {
            webView.loadUrl(homeUrl);
        }
    }

    /**
     * Walks every stored id. Views other than the current one are paused (API 11 and up) and lose
     * JavaScript, while the current one gets the JavaScript preference back and is resumed, so
     * only the visible page keeps running scripts.
     */
    private void updateJavaScriptState() {
        for (int id = 0; id < nextId; id++) {
            if (webViews.indexOfKey(id) >= 0) {
                if (id != currentId) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webViews.get(id).onPause();
                    }
                    webViews.get(id).getSettings().setJavaScriptEnabled(false);
                } else {
                    webViews.get(id).getSettings().setJavaScriptEnabled(appSettings.isJavaScriptEnabled());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webViews.get(id).onResume();
                    }
                }
            }
        }
    }

    /**
     * Records a URL in the resource log with a timestamp and the file name wrapped in font tags.
     * An entry is kept only when its title ends up non-empty, and only type 0 sets a title.
     */
    void logResource(int type, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new formatter is built on each call, in the default locale, giving year/month/day
        // followed by 24-hour time.
        String currentTime = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())).format(new Date());

        String resource = UrlUtils.getFileName(url);

        // Example: a name of clip.mp4 has a dot and matches none of the listed extensions, so it
        // stays media; style.css matches .css and is cleared. Matching is by substring, so an
        // extension can appear anywhere in the name.
        boolean media = false;
        if (!TextUtils.isEmpty(resource)) {
            String lowerName = resource.toLowerCase();

            // only resources with an extension other than the known page and asset types are kept apart
            if (lowerName.contains(".")) {
                media = true;
                if (lowerName.contains(".html") || lowerName.contains(".htm") ||
                        lowerName.contains(".php") || lowerName.contains(".xml") ||
                        lowerName.contains(".ashx") || lowerName.contains(".shtml") ||
                        lowerName.contains(".xhtml") || lowerName.contains(".jhtm") ||
                        lowerName.contains(".com") || lowerName.contains(".do") ||
                        lowerName.contains(".cgi") || lowerName.contains(".fcg") ||
                        lowerName.contains(".js") || lowerName.contains(".css") ||
                        lowerName.contains(".woff") || lowerName.contains(".ttf") ||
                        lowerName.contains(".otf") || lowerName.contains(".event") ||
                        lowerName.contains(".apk") || lowerName.contains(".ico") ||
                        lowerName.contains(".webp") || lowerName.contains(".gif") ||
                        lowerName.contains(".svg") || lowerName.contains(".jpg") ||
                        lowerName.contains(".jpeg") || lowerName.contains(".png")) {
                    media = false;
                }
            }

            // The entry stores the lowercased name, not the original one.
            resource = "<font class=\"res tag\">" + lowerName + "</font>";
        }

        SuggestionItem entry = new SuggestionItem();

        switch (type) {
            // page load
            case 0:
                entry.setUrl(currentTime + "<font class=\"tag\">load</font>" + resource);
                entry.setTitle(url);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(entry.getTitle())) {
            // Once more than 200 entries are held, the oldest is dropped before the add, so this
            // method never grows the log beyond 201 entries.
            if (resourceLog.size() > 200) {
                resourceLog.remove(0);
            }
            resourceLog.add(entry);
            if (media) {
                mediaLog.add(entry);
            }
        }
    }

    /**
     * Prepares a new web view: drawing and caching flags, the chrome, page, download, long-click
     * and touch listeners, then the fixed and the preference-driven settings. It is synchronized
     * on the tab, like loadUrl and the resume methods.
     */
    private synchronized void configureWebView(Activity activity, BrowserWebView webView) {
        try {
            // Any exception here is only logged, so configuration carries on.
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The edge glow tint comes from R.color.y.
        int color = ResourceUtils.getColor(activity, R.color.y);
        DisplayUtils.setEdgeColor(webView, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.setScrollBarSize(ResourceUtils.getDimensionPixelSize(context, R.dimen.p));
        }
        webView.setDrawingCacheBackgroundColor(0);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.setAnimationCacheEnabled(false);
        }
        webView.setDrawingCacheEnabled(true);
        // The view gets a white background colour while its own and its root view's background
        // drawables are cleared, through setBackground on API 16 and up and through ResourceUtils
        // below that.
        int backgroundColor = ResourceUtils.getColor(activity, android.R.color.white);
        webView.setBackgroundColor(backgroundColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.setBackground(null);
            webView.getRootView().setBackground(null);
        } else {
            ResourceUtils.setBackgroundDrawable(webView.getRootView(), null);
        }
        webView.setWillNotCacheDrawing(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.setAlwaysDrawnWithCacheEnabled(true);
        }
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        // Each listener receives this controller so it can reach the tab's shared fields.
        webView.setWebChromeClient(new ChromeClient(this, this, activity));
        webView.setWebViewClient(new WebClient(this, this, activity));
        webView.setDownloadListener(new BrowserDownloadListener(activity));
        webView.setOnLongClickListener(new LongClickListener(this, this));
        webView.setOnTouchListener(new TouchListener(this, webView));

        // Read before configureSettings and applySettings touch the settings, so the stored string
        // is the web view's own default agent.
        userAgent = webView.getSettings().getUserAgentString();
        // From here on applySettings writes to this view's settings object.
        webSettings = webView.getSettings();
        configureSettings(webView, activity);
        applySettings(webView, activity);
    }

    /**
     * Tears one view down in a fixed order: stop, pause, clear history, blank or clear, free
     * memory on KitKat and below, drop children and drawing cache, and destroy last, because a
     * destroyed web view must not be called again. A null view is ignored.
     */
    private void destroyWebView(BrowserWebView webView) {
        if (webView != null) {
            webView.stopLoading();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
            webView.clearHistory();
            webView.setTag(null);
            // Below API 18 clearView blanks the page; later versions load about:blank instead.
            if (BrowserConfig.sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.clearView();
            } else {
                webView.loadUrl("about:blank");
            }
            if (BrowserConfig.sdkInt <= Build.VERSION_CODES.KITKAT) {
                webView.freeMemory();
            }
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

    /**
     * Always returns true, telling its caller the click was consumed once the URL is loaded in
     * this tab.
     */
    final boolean handleUrlClick(String url) {
        loadUrl(url);
        return true;
    }

    /**
     * Returns true when the URL was dealt with here and must not load in the web view, and false
     * when it should load normally. Every branch except the final fall-through returns true,
     * including mailto links whether or not an email app starts.
     */
    final boolean handleSpecialScheme(final String url) {
        if (!url.startsWith("mailto:")) {
            if (url.startsWith("tel:")) {
                try {
                    Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(call);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (url.startsWith("magnet:")) {
                ClipboardUtils.openMagnetLink(activity, url);
                return true;
            } else if (url.startsWith("intent://")) {
                ClipboardUtils.openWithExternalApp(activity, url);
                return true;
            } else if (url.startsWith("folder://")) {
                if (url.substring(9).length() == 0) {
                    browserCallback.showBookmarkPage(webViews.get(currentId), null, true);
                } else {
                    browserCallback.showBookmarkPage(webViews.get(currentId), url.substring(9), true);
                }
                return true;
            } else if (url.startsWith("history://")) {
                browserCallback.showPage(webViews.get(currentId), 3);
                return true;
            } else if (url.startsWith("v://")) {
                if (url.equalsIgnoreCase("v://bookmark")) {
                    browserCallback.showBookmarkPage(webViews.get(currentId), null, true);
                } else if (url.equalsIgnoreCase("v://history")) {
                    browserCallback.showPage(webViews.get(currentId), 3);
                } else if (url.equalsIgnoreCase("v://log")) {
                    browserCallback.showPage(webViews.get(currentId), 6);
                } else if (url.equalsIgnoreCase("v://offline")) {
                    browserCallback.showPage(webViews.get(currentId), 7);
                } else if (url.equalsIgnoreCase("v://home")) {
                    browserCallback.newTab();
                } else if (url.equalsIgnoreCase("v://about")) {
                    browserCallback.showPage(webViews.get(currentId), 4);
                } else {
                    browserCallback.showPage(webViews.get(currentId), 5);
                }
                return true;
            } else if (!url.startsWith("thunder://") && !url.startsWith("qqdl://") && !url.startsWith("flashget://")) {
                if (url.startsWith("tg:")) {
                    String newUrl = url;
                    if (!url.startsWith("tg://")) {
                        newUrl = "tg://" + url.substring(url.indexOf("tg:") + "tg:".length());
                    }
                    ClipboardUtils.openWithExternalApp(activity, newUrl);
                    return true;
                }
                // Any other scheme containing :// that is not in this list, such as a custom app
                // scheme, goes to an external app; everything else returns false and loads in the
                // web view.
                if (!url.startsWith("file://") && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://") && !url.startsWith("javascript:") && !url.startsWith("about:") && !url.startsWith("folder://") && !url.startsWith("data:") && !url.startsWith("tg:") && url.contains("://")) {
                    ClipboardUtils.openWithExternalApp(activity, url);
                    return true;
                }
                return false;
            }

            // An empty result from decodeDownloadLink starts no download, but the link is still
            // reported as handled.
            String urlRedirect = UrlUtils.decodeDownloadLink(url);

            if (!TextUtils.isEmpty(urlRedirect)) {
                // The download is requested with a fixed user-agent string and an attachment
                // disposition.
                UrlUtils.startDownload(activity, urlRedirect, "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_0 like Mac OS X; en-us) AppleWebKit/532.9 (KHTML, like Gecko) Version/4.0.5 Mobile/8A293 Safari/6531.22.7",
                        "attachment", null, null, 0L, true);
            }
            return true;
        }
        // Reached only for mailto: URLs. The address, subject, body and cc go into the email
        // intent, and a failed start is only logged.
        if (MailTo.isMailTo(url)) {
            MailTo mailTo = MailTo.parse(url);
            try {
                Intent i = ClipboardUtils.newEmailIntent(mailTo.getTo(),
                        mailTo.getSubject(),
                        mailTo.getBody(),
                        mailTo.getCc());
                activity.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Applies the fixed settings that do not depend on preferences, once for each new view;
     * applySettings handles the ones that follow preferences.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureSettings(BrowserWebView webView, Context context) {
        WebSettings settings = webView.getSettings();

        // App cache size, plugins, render priority and the database path apply only on older API
        // levels, so they are set only there.
        if (BrowserConfig.sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setEnableSmoothTransition(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        if (BrowserConfig.sdkInt <= Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(context.getCacheDir() + "/databases");
        }
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getCacheDir().toString());
        settings.setGeolocationDatabasePath(context.getFilesDir().toString());
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        // Together with multiple-window support, this lets pages open new windows, which reach the
        // chrome client.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (BrowserConfig.sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowContentAccess(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from files may not use scripts to read other files or other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (BrowserConfig.sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // A secure page loads no insecure scripts or resources
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Below API 17 a page could reach any public method of the bridge through reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new JsBridge(this), "browserBridge");
        }

        // CookieManager is process-wide; below Lollipop a CookieSyncManager is first created from
        // the application instance.
        CookieManager cookieManager = CookieManager.getInstance();

        if (BrowserConfig.sdkInt < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(BrowserApp.getInstance(context));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, third-party cookies are accepted per view.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Returns an empty string, never null, when there is no current view or it has no URL yet.
     */
    public String getCurrentUrl() {
        if (webViews.get(currentId) == null ||
                webViews.get(currentId).getUrl() == null) {
            return "";
        } else {
            return webViews.get(currentId).getUrl();
        }
    }

    /**
     * Needs a stored current view.
     */
    public int getWebColor() {
        return webViews.get(currentId).getWebColor();
    }

    public void clearResourceLog() {
        resourceLog.clear();
        mediaLog.clear();
    }

    /**
     * Returns the live list, so callers see later entries and the effect of clearResourceLog.
     */
    public List getResourceLog() {
        return resourceLog;
    }

    public List getMediaLog() {
        return mediaLog;
    }

    public TextView getTitleView() {
        return titleBar.getView();
    }

    public void setContainerVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * Reapplies the preference-driven settings: reloads the home page and ad block rules, then
     * sets geolocation, cookies, user agent, JavaScript, images, cache, font and text zoom. It
     * writes to the cached webSettings, which belong to the last configured view, and takes
     * webView's own settings only when none are cached yet. webView must be non-null for the URL
     * and do-not-track steps.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void applySettings(BrowserWebView webView, Context context) {
        synchronized (this) {
            synchronized (this) {
                homeUrl = appSettings.getHomePage();
                adBlocker.refresh();

                if (webSettings == null && webView != null) {
                    webSettings = webView.getSettings();
                }

                webSettings.setGeolocationEnabled(appSettings.isLocationEnabled());
                // Cookies are CookieManager's, one switch for all the web views
                CookieManager.getInstance().setAcceptCookie(appSettings.isCookiesEnabled());

                // The alternate agent is used only when both the DialogUtils mode and the
                // user-agent type are 1; otherwise the stock agent saved in userAgent goes through
                // buildUserAgent.
                if (DialogUtils.getMode() == 1 && appSettings.getUserAgentType() == 1) {
                    webSettings.setUserAgentString(UrlUtils.getAlternateUserAgent());
                } else {
                    webSettings.setUserAgentString(UrlUtils.buildUserAgent(context, TabController.userAgent));
                }
                if (BrowserConfig.sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webSettings.setSavePassword(appSettings.isSavePasswords());
                }
                if (webView.getUrl() != null && webView.getUrl().startsWith("file://")) {
                    webSettings.setJavaScriptEnabled(true);
                } else {
                    webSettings.setJavaScriptEnabled(appSettings.isJavaScriptEnabled());
                }
                boolean blockNetworkImage;
                // With smart blocking on, images are blocked only when getNetworkType returns 2;
                // with it off, the plain block-images preference decides. Blocking network images
                // also turns off automatic image loading.
                if ((appSettings.isSmartImageBlocking() && UrlUtils.getNetworkType(context) == 2) || (!appSettings.isSmartImageBlocking() && appSettings.isBlockImages())) {
                    blockNetworkImage = true;
                } else {
                    blockNetworkImage = false;
                }
                webSettings.setBlockNetworkImage(blockNetworkImage);
                webSettings.setLoadsImagesAutomatically(!blockNetworkImage);
                // Network type 0 switches to cache first, using the network only on a miss; any
                // other type uses the default mode.
                if (UrlUtils.getNetworkType(context) != 0) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }

                // getFontIndex must stay within 0 to 3, the range of the array.
                webSettings.setStandardFontFamily(FONT_FAMILIES[appSettings.getFontIndex()]);
                webSettings.setMinimumFontSize(12);
                webSettings.setMinimumLogicalFontSize(12);
                // Zoom level 1 gives 130%, 2 gives 115%, 4 gives 85%, 5 gives 70%, and anything
                // else, 3 included, gives 100%; below API 14 the nearest TextSize step is used
                // instead.
                switch (appSettings.getZoomLevel()) {
                    case 1:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                        } else {
                            webSettings.setTextZoom(130);
                        }
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextSize(WebSettings.TextSize.LARGER);
                        } else {
                            webSettings.setTextZoom(115);
                        }
                        break;
                    case 4:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                        } else {
                            webSettings.setTextZoom(85);
                        }
                        break;
                    case 5:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                        } else {
                            webSettings.setTextZoom(70);
                        }
                        break;
                    default:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                        } else {
                            webSettings.setTextZoom(100);
                        }
                        break;
                }
                // Do-not-track is on when either that preference or privacy mode is set.
                webView.setDoNotTrack(appSettings.isDoNotTrack() || appSettings.isPrivacyMode());
            }
        }
    }

    /**
     * Passes a user block rule to the shared ad blocker; the synchronized modifier orders it with
     * the tab's other synchronized methods.
     */
    public synchronized void addBlockRule(String url) {
        adBlocker.addUserRule(url);
    }

    public void setTitleProgress(int progress) {
        titleBar.setProgress(progress);
    }

    /**
     * Normalizes the text and lets handleSpecialScheme claim it; otherwise loads it. Without the
     * page stack, or for URLs other than http and https, the current view navigates if
     * UrlUtils.isLoadableUrl accepts the URL. With the page stack on, http and https pages get a
     * new web view. JavaScript state is recomputed at the end in every case.
     */
    public synchronized void loadUrl(String text) {
        String url = UrlUtils.normalizeUrl(text);
        if (!handleSpecialScheme(url)) {
            if (!appSettings.isPageStackEnabled() || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                if (UrlUtils.isLoadableUrl(url) && getCurrentWebView() != null) {
                    if (url.startsWith("data:")) {
                        // data:text/plain,hi gives mime type text/plain, data hi and encoding
                        // utf-8. With ;base64 after the type, that suffix is removed from the type
                        // and base64 is passed as the encoding. With no comma nothing is loaded.
                        url = url.substring("data:".length());
                        int comma = url.indexOf(",");
                        if (comma != -1) {
                            String mimeType = url.substring(0, comma).trim();
                            // "text/html;base64" marks data that the web view is to decode
                            boolean base64 = mimeType.endsWith(";base64");
                            getCurrentWebView().loadData(url.substring(comma + 1).trim(),
                                    base64 ? mimeType.substring(0, mimeType.length() - ";base64".length()) : mimeType, base64 ? "base64" : "utf-8");
                        }
                    } else {
                        getCurrentWebView().loadUrl(url);
                    }
                }
            } else {
                // The new view is configured and starts loading before it joins the stack.
                BrowserWebView webView = new BrowserWebView(activity);
                configureWebView(activity, webView);
                webView.loadUrl(url);
                // drop the forward stack before pushing the new page
                if (nextId > currentId + 1) {
                    for (int k = webViews.size() - 1; k > currentId; k--) {
                        destroyWebView(webViews.get(k));
                        webViews.delete(k);
                    }
                    nextId = currentId + 1;
                }
                webView.setId(nextId);
                currentId = nextId;
                nextId++;
                webViews.append(currentId, webView);
                // Only the new view stays attached to the frame; earlier views remain in webViews
                // for goBack.
                container.removeAllViews();
                container.addView(webView, containerParams);
            }
        }
        updateJavaScriptState();
    }

    public boolean isContainerShown() {
        return container != null && container.isShown();
    }

    /**
     * Returns the current URL with prefix removed and URL-decoded when it starts with prefix, or
     * unchanged otherwise. It returns an empty string when there is no view or URL, for special
     * page code 8, or for a file inside the app's files directory. For example, prefix followed by
     * a%20b gives a b.
     */
    public String getDecodedUrl(String prefix) {
        String sUrl = "";
        if (webViews.get(currentId) == null ||
                webViews.get(currentId).getUrl() == null ||
                webViews.get(currentId).getUrl() == null ||
                UrlUtils.isSpecialPage(context, webViews.get(currentId).getUrl(), 8) ||
                webViews.get(currentId).getUrl().startsWith("file://" + context.getFilesDir().getPath())) {

        } else {
            sUrl = webViews.get(currentId).getUrl();

            if (sUrl.startsWith(prefix)) {
                sUrl = sUrl.substring(prefix.length());
                try {
                    // A decode failure is only logged, and the stripped but undecoded text is
                    // returned.
                    sUrl = URLDecoder.decode(sUrl, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sUrl;
    }

    /**
     * Pauses the shown view too but leaves its JavaScript setting alone; the other views are
     * paused and lose JavaScript. A current view must exist.
     */
    public void pauseAllWebViews() {
        synchronized (this) {
            synchronized (this) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webViews.get(currentId).onPause();
                }
                for (int i = 0; i < nextId; i++) {
                    if (webViews.indexOfKey(i) >= 0 && i != currentId) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            webViews.get(i).onPause();
                        }
                        webViews.get(i).getSettings().setJavaScriptEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Gives the shown view the JavaScript preference and resumes it; timers are resumed separately
     * through resumeTimers.
     */
    public synchronized void resumeCurrentWebView() {
        webViews.get(currentId).getSettings().setJavaScriptEnabled(appSettings.isJavaScriptEnabled());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webViews.get(currentId).onResume();
        }
    }

    /**
     * Needs a stored current view.
     */
    public int getProgress() {
        return webViews != null ? webViews.get(currentId).getProgress() : 100;
    }

    public synchronized void stopLoading() {
        if (webViews != null) {
            webViews.get(currentId).stopLoading();
        }
    }

    /**
     * WebView timers are process-wide, so pausing them through the current view pauses them for
     * every web view.
     */
    public synchronized void pauseTimers() {
        if (webViews != null) {
            webViews.get(currentId).pauseTimers();
        }
    }

    public synchronized void resumeTimers() {
        if (webViews != null) {
            webViews.get(currentId).resumeTimers();
        }
    }


    /**
     * Does nothing without a current focusable view, and requests focus only when the view does
     * not already have it.
     */
    public void requestWebViewFocus() {
        if (webViews == null || webViews.size() <= 0 ||
                webViews.get(currentId) == null || !webViews.get(currentId).hasFocusable()) {
            return;
        }
        if (!webViews.get(currentId).hasFocus()) {
            webViews.get(currentId).requestFocus();
        }
    }

    public int getTabId() {
        // Returns 0 when there is no title bar.
        return titleBar != null ? titleBar.getTabId() : 0;
    }

    /**
     * Marks the tab destroyed, detaches every view and destroys each stored one in the same order
     * as destroyWebView. Each view has its own try, so one failure does not stop the rest.
     */
    public synchronized void destroyAllWebViews() {
        BrowserWebView view;
        destroyed = true;
        container.removeAllViews();
        if (webViews == null || webViews.size() <= 0) {
            return;
        }
        for (int j = 0; j < nextId; j++) {
            if (webViews.indexOfKey(j) >= 0 && (view = webViews.get(j)) != null) {
                try {
                    view.stopLoading();
                    view.setTag(null);
                    view.clearHistory();
                    if (BrowserConfig.sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        view.clearView();
                    } else {
                        view.loadUrl("about:blank");
                    }

                    if (BrowserConfig.sdkInt <= Build.VERSION_CODES.KITKAT) {
                        view.freeMemory();
                    }
                    view.removeAllViews();
                    view.destroyDrawingCache();
                    view.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getUserAgent() {
        return webViews.get(currentId) != null ? webViews.get(currentId).getSettings().getUserAgentString() : "";
    }

    /**
     * The tab counts as loading when the current view exists and reports progress below 100.
     */
    public boolean isLoading() {
        return webViews.get(currentId) != null && webViews.get(currentId).getProgress() < 100;
    }

    /**
     * The refresh needs a non-null browserCallback.
     */
    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            browserCallback.refresh();
        }
    }

    /** Shows an earlier or later page of the page stack in the tab's frame, in place of this one. */
    private void showStackedView(WebView webView) {
        // currentId follows the view's id, so goBack and goForward continue from here; the title
        // bar is then refreshed from the view.
        currentId = webView.getId();
        container.removeAllViews();
        container.addView(webView, containerParams);
        updateTitleAndIcon((BrowserWebView) webView);
    }

    /**
     * Falls back to R.string.fu for a missing title and to a fresh decode of R.drawable.b3 for a
     * missing icon. The host is told about progress and toolbar colour only while the frame is
     * shown and the view is the current one, so an update from a background view changes only the
     * title bar.
     */
    private void updateTitleAndIcon(BrowserWebView webView) {
        if (webView != null) {
            String strTitle = webView.getTitle() == null ?
                    activity.getString(R.string.fu) :
                    webView.getTitle();
            titleBar.setTitle(strTitle);

            Bitmap favicon = webView.getFavicon() == null ?
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.b3) :
                    webView.getFavicon();
            titleBar.setIcon(favicon);

            if (container.isShown() && currentId == webView.getId()) {
                browserCallback.refresh();
                browserCallback.onProgressChanged(webView.getProgress());
                browserCallback.setToolbarColor(webView.getWebColor());
            }
        }
    }

    /**
     * When the tab goes to the background, all views are paused and the title bar is set to its
     * unselected style.
     */
    public void onPause() {
        pauseAllWebViews();
        if (titleBar != null) {
            titleBar.setUnselectedStyle();
        }

    }

    public void onResume() {
        resumeCurrentWebView();
        if (titleBar != null) {
            titleBar.setSelectedStyle();
        }
    }


    /**
     * Uses the current view's own history first; only when that has no entry does it walk down the
     * lower ids for an earlier view to show.
     */
    public void goBack() {
        if (webViews == null || webViews.size() <= 0) {
            return;
        }
        WebView currentWebView = webViews.get(currentId);

        if (currentWebView != null && currentWebView.canGoBack()) {
            currentWebView.goBack();
            return;
        }
        if (currentWebView != null && currentWebView.getId() > 0) {
            for (int i = currentId - 1; i >= 0; i--) {
                WebView anotherWebView = webViews.get(i);
                // && binds tighter than ||, so a null view is always skipped, while the URL and
                // title tests apply only once the current page has finished loading.
                if (anotherWebView == null || currentWebView.getProgress() >= 100 && (
                        anotherWebView.getUrl() == null ||
                                anotherWebView.getTitle() == null ||
                                anotherWebView.getUrl().equals(anotherWebView.getTitle()) ||
                                anotherWebView.getTitle().equals("")
                )) {

                    continue;
                }
                try {
                    String title = URLDecoder.decode(anotherWebView.getTitle(), "utf-8");
                    String url = URLDecoder.decode(anotherWebView.getUrl(), "utf-8");
                    // A finished page also skips an earlier view whose URL equals the current one
                    // and whose decoded title differs from its URL. A decode exception skips the
                    // candidate as well.
                    if (currentWebView.getProgress() >= 100 && title != null && url != null && !title.equals(url) &&
                            anotherWebView.getUrl().equals(currentWebView.getUrl() != null ? currentWebView.getUrl() : "")
                    ) {
                        continue;
                    }
                    showStackedView(anotherWebView);
                    return;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Mirrors goBack upward: in-view forward history first, then, only if id + 1 is stored, the
     * higher ids.
     */
    public void goForward() {
        if (webViews == null || webViews.size() <= 0) {
            return;
        }
        WebView curWebView = webViews.get(currentId);
        if (curWebView != null && curWebView.canGoForward()) {
            curWebView.goForward();
            return;
        }
        if (curWebView != null && webViews.indexOfKey(curWebView.getId() + 1) >= 0) {
            int count = webViews.size();
            for (int j = currentId + 1; j < count; j++) {
                WebView anotherWebView = webViews.get(j);
                if (anotherWebView == null || curWebView.getProgress() >= 100 && (
                        anotherWebView.getUrl() == null ||
                                anotherWebView.getTitle() == null ||
                                anotherWebView.getUrl().equals(anotherWebView.getTitle()) ||
                                anotherWebView.getTitle().equals("")
                )) {
                    continue;
                }
                try {
                    String title = URLDecoder.decode(anotherWebView.getTitle(), "utf-8");
                    String url = URLDecoder.decode(anotherWebView.getUrl(), "utf-8");
                    // While the current page is still loading, the first non-null later view is
                    // shown without the title test.
                    if (curWebView.getProgress() < 100) {
                        showStackedView(anotherWebView);
                        return;
                    }
                    if (title != null && url != null && !title.equals(url)) {
                        showStackedView(anotherWebView);
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Special pages are rebuilt through the callback instead of reloaded, and the first matching
     * page code wins. Code 2 reopens the bookmark page at the top folder ("") and the other codes
     * the page of the same code; ordinary pages reload.
     */
    public void reloadPage() {
        BrowserWebView webView = webViews.get(currentId);
        if (webView == null || webView.getUrl() == null) {
            return;
        }
        if (UrlUtils.isSpecialPage(context, webView.getUrl(), 2)) {
            browserCallback.showBookmarkPage(webView, "", false);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 3)) {
            browserCallback.showPage(webView, 3);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 1)) {
            browserCallback.showPage(webView, 1);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 7)) {
            browserCallback.showPage(webView, 7);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 6)) {
            browserCallback.showPage(webView, 6);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 10)) {
            browserCallback.showPage(webView, 10);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 4)) {
            browserCallback.showPage(webView, 4);
        } else if (UrlUtils.isSpecialPage(context, webView.getUrl(), 5)) {
            browserCallback.showPage(webView, 5);
        } else {
            webView.reload();
        }
    }

    /**
     * Follows goBack's walk and returns true where goBack would show a view; its repeated-URL skip
     * also requires a non-empty decoded title and URL.
     */
    public boolean canGoBack() {
        if (webViews == null || webViews.size() <= 0) {
            return false;
        }
        WebView currentWebView = webViews.get(currentId);
        if (currentWebView != null && currentWebView.canGoBack()) {
            return true;
        }
        if (currentWebView != null && currentWebView.getId() > 0) {
            for (int i = currentId - 1; i >= 0; i--) {
                WebView anotherWebView = webViews.get(i);
                if (anotherWebView == null || currentWebView.getProgress() >= 100 && (
                        anotherWebView.getUrl() == null ||
                                anotherWebView.getTitle() == null ||
                                anotherWebView.getUrl().equals(anotherWebView.getTitle()) ||
                                anotherWebView.getTitle().equals("")
                )) {
                    continue;
                }
                try {
                    String title = URLDecoder.decode(anotherWebView.getTitle(), "utf-8");
                    String url = URLDecoder.decode(anotherWebView.getUrl(), "utf-8");
                    if (currentWebView.getProgress() >= 100 && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && !title.equals(url) &&
                            anotherWebView.getUrl().equals(currentWebView.getUrl() != null ? currentWebView.getUrl() : "")
                    ) {
                        continue;
                    }
                    return true;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the next id is stored or the current view has forward history; goForward's
     * title and URL tests are not repeated here.
     */
    public boolean canGoForward() {
        WebView currentWebView = webViews.get(currentId);
        return currentWebView != null && (webViews.indexOfKey(currentWebView.getId() + 1) >= 0 || currentWebView.canGoForward());
    }

    /* Getters */
    public FrameLayout getContainer() {
        return container;
    }

    /**
     * Returns null when currentId has no stored view.
     */
    public BrowserWebView getCurrentWebView() {
        return webViews.get(currentId);
    }

    /**
     * The icon and title come from the title bar, not from the web view.
     */
    public Bitmap getFavicon() {
        return titleBar.getIcon();
    }

    public String getTitle() {
        return titleBar.getTitle();
    }

}
