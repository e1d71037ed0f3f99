/*
 * Static helpers that turn typed text into a loadable URL or a search, classify URLs and take them
 * apart, and support downloads, clearing browsing data and saving pages or pictures. Search
 * lookups read the engine index from AppPreferences, and network checks go through
 * ConnectivityManager. startDownload builds the file-name dialog and hands size probing to a
 * background executor. Beyond constant tables the class holds no state, so the calls can come in
 * any order.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;
import com.app.nghia.webbrowser.ui.listener.BrowserWebView;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * URLs (typed text, parts, kinds, generated pages, search), downloads, browsing data and saved
 * pages and pictures.
 */
public final class UrlUtils {

    /** Search URL prefixes of the engines 1..5 (R.array.i / R.array.m); the query is appended. */
    private static final String[] SEARCH_ENGINES = {"https://www.google.com/search?q=",
            "https://www.bing.com/search?q=", "https://duckduckgo.com/?q=",
            "https://search.yahoo.com/search?p=", "https://en.wikipedia.org/w/index.php?search="};

    /** Text that already names a scheme this browser or TabController.handleSpecialScheme handles. */
    private static final Pattern SCHEME = Pattern.compile(
            "^([a-z][a-z0-9+.-]*://|(about|javascript|data|file|content|mailto|tel|magnet|tg|intent):)",
            Pattern.CASE_INSENSITIVE);

    /** Labels that form two-level public suffixes such as com.cn or co.uk. */
    private static final List<String> SECOND_LEVEL = Arrays.asList("com", "net", "org", "gov", "edu", "co", "ac");

    /**
     * Returned when the user agent index is 2, and always by getAlternateUserAgent.
     */
    private static final String IPHONE_USER_AGENT = "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_0 like Mac OS X; en-us) AppleWebKit/532.9 (KHTML, like Gecko) Version/4.0.5 Mobile/8A293 Safari/6531.22.7";

    /**
     * Returned for agent index 1, which desktop mode forces.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    // Typed text and URLs

    /**
     * Turns typed text or a link into something to load: text with a scheme stays as it is, a
     * web address gets "http://" ("example.com" becomes "http://example.com"), anything else
     * becomes a search with the chosen engine.
     */
    public static String normalizeUrl(String text) {
        // Surrounding spaces are dropped first. Empty text comes back empty instead of becoming a
        // search.
        String s = text.trim();
        // A known scheme wins over every other check, so "javascript:..." or "tel:..." passes
        // through untouched.
        if (s.isEmpty() || SCHEME.matcher(s).find()) {
            return s;
        }
        if (Patterns.WEB_URL.matcher(s).matches() || s.matches("localhost(:\\d+)?([/?#].*)?")) {
            return "http://" + s;
        }
        // Uri.encode escapes spaces and reserved characters, so "a b&c" with engine 1 becomes the
        // Google prefix plus "a%20b%26c".
        return searchPrefix(AppPreferences.getInstance()) + Uri.encode(s);
    }

    /** Cleans a title: trimmed, every run of white space (line breaks too) one space. */
    public static String normalize(String text) {
        // For example "  A\n   B " becomes "A B".
        return text.trim().replaceAll("\\s+", " ");
    }

    /** The search URL prefix of the chosen engine; the query is appended to it. */
    public static String getDefaultSearchUrl(Context context) {
        return searchPrefix(AppPreferences.getInstance(context));
    }

    /** Engine index 0 is the custom search URL; without preferences the first engine. */
    private static String searchPrefix(AppPreferences prefs) {
        // With null preferences the index is 1. That picks SEARCH_ENGINES[0] and so never calls
        // getSearchUrl on null. Indexes 1..5 map to SEARCH_ENGINES[index - 1].
        int index = prefs == null ? 1 : prefs.getSearchEngineIndex();
        return index == 0 ? prefs.getSearchUrl() : SEARCH_ENGINES[index - 1];
    }

    /**
     * The page translated: position 0 into the device language, 1 into English, 2 into Chinese
     * (literary Chinese on a Chinese device), as the translate popup offers.
     */
    public static String getTranslateUrl(int position, String url) {
        // Any position other than 1 or 2 falls through to the device language code, such as "de"
        // on a German device.
        String language = position == 1 ? "en"
                : position == 2 ? (DialogUtils.isChinese() ? "lzh" : "zh-CN")
                : Locale.getDefault().getLanguage();
        // The page URL is percent-encoded, so its own ? and & cannot merge into the translator's
        // query.
        return "https://translate.google.com/translate?sl=auto&tl=" + language + "&u=" + Uri.encode(url);
    }

    /** Whether a WebView can load the URL itself; a data: URL it is handed as its data. */
    public static boolean isLoadableUrl(String url) {
        return URLUtil.isValidUrl(url) || url.startsWith("ftp://") || URLUtil.isDataUrl(url);
    }

    /** Loadable, and for a web address the device is online. */
    public static boolean isValidUrl(Context context, String url) {
        // Only http(s) URLs need a connection. A file: URL passes offline, while an https one
        // passes only when getNetworkType is not 0.
        return isLoadableUrl(url) && (!isHttpUrl(url) || getNetworkType(context) != 0);
    }

    public static boolean isHttpUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * Whether the URL is no web address: a page on the device (file:, generated pages, about:,
     * data:, ...). Such URLs are neither blocked nor logged, nor offered to other apps.
     */
    public static boolean isLocalUrl(Context context, String url) {
        return !isHttpUrl(url);
    }

    /**
     * Whether the URL is the generated page of a page code (BrowserConfig.PAGE_FILES, in the
     * files dir); code 8 matches any generated page.
     */
    public static boolean isSpecialPage(Context context, String url, int code) {
        String dir = "file://" + context.getFilesDir().getPath() + "/";
        if (url == null || !url.startsWith(dir)) {
            return false;
        }
        // Query and fragment are cut off, so ".../page.html?x=1#top" is compared as "page.html".
        String name = url.substring(dir.length()).split("[?#]")[0];
        List<String> pages = Arrays.asList(BrowserConfig.PAGE_FILES);
        // Any other code picks one entry of PAGE_FILES by position. A code past its end gives
        // false instead of an exception.
        return code == 8 ? pages.contains(name) : code < pages.size() && name.equals(pages.get(code));
    }

    /** Whether the URL is a generated page or an about: page, known without a Context. */
    public static boolean isInternalPage(String url) {
        return url != null && (url.startsWith("about:") || (url.startsWith("file://")
                && Arrays.asList(BrowserConfig.PAGE_FILES).contains(getFileName(url))));
    }

    /**
     * Hosts whose untrusted certificates are accepted: only the device itself (loopback), whose
     * traffic no network can intercept. A host of the local network is asked about like any other.
     */
    public static boolean isTrustedHost(String url) {
        String host = getDomain(url);
        // The pattern accepts any 127.x.y.z with one to three digits per part. "localhost" must
        // match exactly, case included. A URL without a host gives "", which matches neither.
        return host.equals("localhost") || host.matches("127(\\.\\d{1,3}){3}");
    }

    // Parts of a URL

    /** The host name, "" when there is none. */
    public static String getDomain(String url) {
        // Text without an authority, such as "about:blank", has no host and yields "".
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The registrable domain: "news.example.com" gives "example.com", "a.b.com.cn" "b.com.cn". */
    public static String getRootDomain(String url) {
        String host = getDomain(url);
        // An IPv4 address, or a single label such as "localhost", is returned whole.
        if (host.matches("[\\d.]+") || host.indexOf('.') < 0) {
            return host;
        }
        String[] labels = host.split("\\.");
        int n = labels.length;
        // Two-level needs a two-letter last label preceded by a SECOND_LEVEL label. "a.b.co.uk"
        // keeps three labels. "x.co.com" keeps two and gives "co.com", because "com" has three
        // letters.
        boolean twoLevel = n >= 3 && labels[n - 1].length() == 2 && SECOND_LEVEL.contains(labels[n - 2]);
        // For "news.example.com", n is 3, and labels 1..2 give "example.com".
        return TextUtils.join(".", Arrays.copyOfRange(labels, n - (twoLevel ? 3 : 2), n));
    }

    /** What follows the last "/" before any query: the file name, or the host for a bare site. */
    public static String getFileName(String url) {
        // Cutting at ? or # first stops a slash inside the query from being taken as the end of
        // the path.
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The real address in a thunder://, qqdl:// or flashget:// link: Base64 of the URL, wrapped
     * in "AA"…"ZZ" for thunder and "[FLASHGET]"…"[FLASHGET]" for flashget; null if undecodable.
     */
    public static String decodeDownloadLink(String link) {
        // Only the text after "://" and before any "&" is decoded, so trailing parameters are
        // dropped.
        String data = link.substring(link.indexOf("://") + 3).split("&")[0];
        // A trailing slash is removed because "/" is itself a Base64 character and would be
        // decoded as data.
        if (data.endsWith("/")) {
            data = data.substring(0, data.length() - 1);
        }
        String url;
        try {
            // Invalid Base64 makes Base64.decode throw, and that is reported as null.
            url = new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return null;
        }
        if (link.startsWith("thunder://")) {
            return url.startsWith("AA") && url.endsWith("ZZ") ? url.substring(2, url.length() - 2) : null;
        }
        // Every other scheme is returned as decoded, with each "[FLASHGET]" removed wherever it
        // appears. A payload without markers is unchanged.
        return url.replace("[FLASHGET]", "");
    }

    // Network

    /** 0 offline, 1 Wi-Fi (or ethernet), 2 mobile data. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // A null active network counts as offline, and so does one still connecting.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        int type = info.getType();
        // Any other connected type, mobile or not, is reported as 2.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 1 : 2;
    }

    /**
     * The agent of General's user agent row (R.array.d: Android = the web view's own, Desktop,
     * iPhone); the menu's desktop mode gives the desktop one whatever the row says.
     */
    public static String buildUserAgent(Context context, String defaultUserAgent) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Desktop mode forces index 1. Otherwise 0, or any index past 2, keeps the web view's own
        // agent.
        int agent = prefs.isDesktopMode() ? 1 : prefs.getUserAgentIndex();
        return agent == 1 ? DESKTOP_USER_AGENT : agent == 2 ? IPHONE_USER_AGENT : defaultUserAgent;
    }

    public static String getAlternateUserAgent() {
        return IPHONE_USER_AGENT;
    }

    /** An unopened connection to the URL, null if it is no HTTP(S) URL. */
    public static HttpURLConnection openConnection(String url) {
        try {
            // new URL throws on malformed text or an unknown protocol. For a known non-HTTP
            // protocol such as file:, the cast throws ClassCastException, which is also caught.
            // Nothing is connected yet.
            return (HttpURLConnection) new URL(url).openConnection();
        } catch (Exception e) {
            return null;
        }
    }

    /** "850 B", "1.5 KB", "12.3 MB"…; null for an unknown (not positive) size. */
    public static String formatSize(long size) {
        if (size <= 0) {
            return null;
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The unit is the whole part of log base 1024. 2048 gives 3.311 / 3.010 = 1.1, so unit 1
        // and "2.0 KB". 850 gives unit 0 and "850 B".
        int unit = (int) (Math.log10(size) / Math.log10(1024));
        // Bytes get no decimals and larger units one. Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size / Math.pow(1024, unit), units[unit]);
    }

    // Downloads

    /**
     * Asks for the file name (the part before the extension selected) and hands the download to
     * Downloader. When the server gave no length and {@code probeSize} is set, a request in the
     * background adds the size and the extension of the file type.
     */
    public static void startDownload(Activity activity, String url, String userAgent, String contentDisposition,
                                     String mimeType, String fileName, long contentLength, boolean probeSize) {
        // A null size means the length was unknown, 0 or negative. The dialog then has no size
        // line, and only then may the probe below run.
        String size = formatSize(contentLength);
        // Without a given name, URLUtil.guessFileName derives one from the URL, the
        // Content-Disposition header and the MIME type.
        InputDialogBuilder dialog = new InputDialogBuilder(activity).create()
                .setTitle(ResourceUtils.getString(activity, R.string.u1))
                .setFirstInput("", fileName != null ? fileName : URLUtil.guessFileName(url, contentDisposition, mimeType))
                .setFirstInputFocusListener(new FocusSelectListener())
                .setMessage(size == null ? null : ResourceUtils.getString(activity, R.string.h5) + ": " + size)
                .setPositiveButton(ResourceUtils.getString(activity, R.string.u),
                        new DownloadChoiceListener(activity, url, userAgent, contentDisposition, mimeType))
                .setNegativeButton(ResourceUtils.getString(activity, R.string.t), null);
        // The dialog is shown first, and the background task gets it so it can fill in the size
        // when the response comes.
        dialog.show();
        if (probeSize && size == null) {
            // The probe runs on the app's cached executor, keeping the network call off the main
            // thread.
            BrowserApp.getCachedExecutor().execute(new FileSizeTask(url, activity, dialog));
        }
    }

    // Browsing data

    public static void clearCache(Context context) {
        // A throwaway WebView is created only to call clearCache, which empties the cache shared
        // by the app's web views. It is then destroyed.
        WebView view = new WebView(context);
        view.clearCache(true);
        view.destroy();
    }

    public static void clearCookies(Context context) {
        // The null callback means no result is reported. flush writes the emptied store to disk.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void clearHistory(Context context) {
        // A helper is opened just for this call and closed right after.
        BlockDatabase database = new BlockDatabase(context);
        database.clearHistory();
        database.close();
    }

    /**
     * Removes what pages stored of entered data (web storage); WebView itself keeps no form
     * records since API 26 (autofill does).
     */
    public static void clearFormData() {
        WebStorage.getInstance().deleteAllData();
    }

    @SuppressWarnings("deprecation")
    public static void clearPasswords(Context context) {
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        // Both the saved site logins and the HTTP authentication credentials in the WebView
        // database are cleared.
        database.clearUsernamePassword();
        database.clearHttpAuthUsernamePassword();
    }

    // Saved pages and pictures

    /** Saves the page as a web archive (.mht) in the saved-pages folder and tells where. */
    public static void savePage(Context context, BrowserWebView view) {
        // fileName turns "/" and ":" in the title into "_", so the title adds no subfolders. An
        // empty title gives "page.mht".
        String path = new File(context.getExternalFilesDir(BrowserConfig.SAVED_DIR), fileName(view.getTitle()) + ".mht").getPath();
        view.saveWebArchive(path);
        // The toast reports the path right after saveWebArchive returns.
        DialogUtils.showToast(context, ResourceUtils.getString(context, R.string.fp) + path);
    }

    /** What the view shows now. */
    public static Bitmap captureBitmap(WebView view) {
        // The size is the view's current size. For a view not yet laid out (0 x 0), createBitmap
        // throws.
        return captureBitmap(view, view.getWidth(), view.getHeight(), true, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws the page into a width x height picture: what is on screen when {@code visibleOnly},
     * otherwise the page from its top.
     */
    public static Bitmap captureBitmap(WebView view, int width, float height, boolean visibleOnly, Bitmap.Config config) {
        // The float height is truncated, so 1999.7 gives 1999 rows.
        Bitmap bitmap = Bitmap.createBitmap(width, (int) height, config);
        Canvas canvas = new Canvas(bitmap);
        if (visibleOnly) {
            // Shifting by the scroll offset puts what is on screen now at the bitmap's top-left.
            // Without the shift the picture begins at the page top.
            canvas.translate(-view.getScrollX(), -view.getScrollY());
        }
        // Only width x height pixels are kept; the rest of the page is clipped.
        view.draw(canvas);
        return bitmap;
    }

    /** Writes the picture as PNG to the screenshots folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap, String title) throws IOException {
        // The millisecond time stamp keeps two shots of the same page from sharing a file name.
        File file = new File(context.getExternalFilesDir("screenshots"), fileName(title) + "_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even if compress throws. A failed open throws
        // IOException to the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A page title made safe as a file name. */
    private static String fileName(String title) {
        // Each of \ / : * ? " < > | becomes "_", so "a/b:c" gives "a_b_c". A null or empty title
        // gives "page".
        return TextUtils.isEmpty(title) ? "page" : title.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    // Other apps

    /** Opens the system screen where the default browser is chosen. */
    public static void openDefaultAppsSettings(Context context) {
        try {
            // If no activity handles the action, startActivity throws ActivityNotFoundException,
            // and a toast replaces the crash.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(context, R.string.fo);
        }
    }

    /** Starts the QR code plugin ("mark.qrcode"), if installed. */
    public static void showQrCode(Activity activity) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and then nothing happens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("mark.qrcode");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private UrlUtils() {
    }
}
