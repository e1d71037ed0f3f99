/*
 * Every build method gathers data from AppPreferences, BlockDatabase or a directory, appends list
 * items through link, and hands title, CSS and body to writePage, which overwrites the page's file
 * and returns its URL. Only the start page is cached, through the preferences' current flag for
 * code 1; other pages are rebuilt on each call. The start and bookmark pages throw IOException,
 * while pages built through listPage return null on failure.
 */
package com.app.nghia.webbrowser.ui.page;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.preferences.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the app's generated pages as HTML files in the files dir (named by page code in
 * BrowserConfig.PAGE_FILES) and returns their file:// URL. Links to other generated pages use the
 * schemes TabController handles: folder://NAME (bookmark folder), v://bookmark, v://history,
 * v://offline (downloads), v://saved (saved pages).
 */
public final class StorageHelper {

    /** The built-in header of the start page (skin layouts 0 and 3). */
    private static final String LOGO = "<img class=\"smaller\" src=\"file:///android_asset/logo.png\"></img>";

    /** CSS families of the skin font styles, in the order of R.array.f; 99 is a named font. */
    private static final String[] FONT_FAMILIES = {null, "sans-serif", "serif", "monospace", "cursive"};

    private StorageHelper() {
    }

    /**
     * The start page with the skin: header markup, background, font (bold with the size dialog's
     * box) and night mode. Its file is reused until AppPreferences.applyChanges(1) marks it changed.
     */
    public static String buildStartPage(Context context) throws IOException {
        AppPreferences prefs = AppPreferences.getInstance(context);
        File file = pageFile(context, 1);
        // Reused only when the flag says current and the file still exists, so a deleted file is
        // rebuilt even with the flag set.
        if (prefs.isPageCurrent(1) && file.exists()) {
            return Uri.fromFile(file).toString();
        }
        // The body rule is opened here and left open. The background and font declarations below
        // go inside it until the '}' that starts the .smaller rule.
        StringBuilder style = new StringBuilder(baseStyle(prefs)).append("body{text-align:center;font-size:")
                .append(prefs.getSkinSize()).append("px;").append(prefs.isSkinBold() ? "font-weight:bold;" : "");
        // Night mode keeps baseStyle's dark background, so no colour is added then; a stored value
        // of -1 also skips it.
        if (!prefs.isNightMode() && prefs.getBackgroundColor() != -1) {
            // Masking drops the alpha byte before formatting, e.g. 0xFF336699 becomes #336699.
            style.append(String.format("background-color:#%06X;", 0xFFFFFF & prefs.getBackgroundColor()));
        }
        // The background shorthand comes after any background-color, so it overrides that colour.
        // It is not gated by night mode.
        if (!prefs.getBackgroundImage().isEmpty()) {
            style.append("background:url('").append(Uri.fromFile(new File(prefs.getBackgroundImage())))
                    .append("') center/cover no-repeat fixed;");
        }
        int font = prefs.getFontStyle();
        // Single quotes are stripped so the name cannot end the quoted CSS string early. Font 99
        // with an empty name adds no family, because 99 is outside the FONT_FAMILIES range below.
        if (font == 99 && !prefs.getFontName().isEmpty()) {
            style.append("font-family:'").append(prefs.getFontName().replace("'", "")).append("';");
        } else if (font > 0 && font < FONT_FAMILIES.length) {
            // Index 0 is excluded by font > 0, so the default style, like any value from 5 to 98,
            // adds no family and baseStyle's sans-serif applies.
            style.append("font-family:").append(FONT_FAMILIES[font]).append(';');
        }
        // The skin width sizes the logo, which carries class smaller; the list rule removes
        // bullets and indentation.
        style.append("}.smaller{width:").append(prefs.getSkinWidth()).append("%}ul{list-style:none;padding:0}");

        // Layout 0 shows the logo, 3 the logo and the custom markup, the others only the markup
        int layout = prefs.getSkinLayout();
        StringBuilder body = new StringBuilder();
        if (layout == 0 || layout == 3) {
            body.append(LOGO);
        }
        if (layout != 0) {
            body.append(prefs.getCustomHtml());
        }
        body.append("<ul>");
        link(body, "v://bookmark", context.getString(R.string.d), "");
        link(body, "v://history", context.getString(R.string.p0), "");
        link(body, "v://saved", context.getString(R.string.p1), "");
        link(body, "v://offline", context.getString(R.string.p4), "");
        body.append("</ul>");
        String url = writePage(context, 1, context.getString(R.string.ba), style.toString(), body);
        // Set only after writePage returns; if it throws, the flag stays unset and the next call
        // tries again.
        prefs.setPageCurrent(1);
        return url;
    }

    /**
     * The bookmarks of one folder ("" or null = top level, which also lists the folders). The
     * folder may come URL-encoded from a folder:// link.
     */
    public static String buildBookmarkPage(Context context, String folder) throws IOException {
        folder = folder == null ? "" : Uri.decode(folder);
        BlockDatabase database = new BlockDatabase(context);
        StringBuilder body = new StringBuilder("<h3>").append(TextUtils.htmlEncode(context.getString(R.string.d)));
        if (!folder.isEmpty()) {
            body.append(" / ").append(TextUtils.htmlEncode(folder));
        }
        body.append("</h3><ul>");
        // Only the top level lists folders, and each link re-encodes the name so it survives the
        // decode above.
        if (folder.isEmpty()) {
            for (String name : database.loadFolders()) {
                link(body, "folder://" + Uri.encode(name), "[" + name + "]", "");
            }
        } else {
            link(body, "folder://", "..", "");
        }
        // At top level this loads the bookmarks stored under folder ""; an empty title falls back
        // to the URL as link text.
        for (SuggestionItem item : database.loadBookmarks(folder)) {
            link(body, item.getUrl(), item.getTitle().isEmpty() ? item.getUrl() : item.getTitle(), "");
        }
        database.close();
        body.append("</ul>");
        // Page code 2 is rewritten on every call, so the file holds the last folder requested.
        return writePage(context, 2, context.getString(R.string.d), baseStyle(AppPreferences.getInstance(context)), body);
    }

    public static String buildHistoryPage(Context context) {
        BlockDatabase database = new BlockDatabase(context);
        List<SuggestionItem> history = database.loadHistory();
        database.close();
        StringBuilder body = new StringBuilder();
        for (SuggestionItem item : history) {
            // Shows the title, or the URL when the title is empty, with the encoded URL underneath
            // in small text.
            link(body, item.getUrl(), item.getTitle().isEmpty() ? item.getUrl() : item.getTitle(),
                    "<br><small>" + TextUtils.htmlEncode(item.getUrl()) + "</small>");
        }
        // Unlike the bookmark page, this goes through listPage, so a write failure returns null
        // instead of throwing.
        return listPage(context, 3, R.string.p0, body);
    }

    /** The pages saved for offline reading (UrlUtils.savePage). */
    public static String buildSavedPage(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable; filePage
        // treats a null directory as empty.
        return filePage(context, 5, R.string.p1, context.getExternalFilesDir(BrowserConfig.SAVED_DIR));
    }

    /** The download folder, newest first. */
    public static String buildDownloadPage(Context context) {
        return filePage(context, 7, R.string.p4,
                new File(BrowserConfig.downloadDir, AppPreferences.getInstance(context).getDownloadFolder()));
    }

    /** The resource log of a tab (TabController.getResourceLog()); null for no tab. */
    public static String buildImagePage(Context context, List<SuggestionItem> resources) {
        return listPage(context, 6, R.string.p2, resourceList(resources));
    }

    /** The media candidates of a tab's resource log (TabController.getMediaLog()). */
    public static String buildVideoPage(Context context, List<SuggestionItem> resources) {
        return listPage(context, 10, R.string.p3, resourceList(resources));
    }

    /** Log entries: the title is the resource URL, the url field its time and tags (markup). */
    private static StringBuilder resourceList(List<SuggestionItem> resources) {
        // A null list yields an empty page rather than failing.
        StringBuilder body = new StringBuilder();
        if (resources != null) {
            for (SuggestionItem item : resources) {
                // The url field is appended unencoded because it holds markup; the title serves as
                // both link target and text.
                link(body, item.getTitle(), item.getTitle(), "<br><small>" + item.getUrl() + "</small>");
            }
        }
        return body;
    }

    private static String filePage(Context context, int page, int title, File dir) {
        // listFiles returns null for a missing or unreadable directory, so a null dir and a failed
        // listing both give an empty list.
        File[] files = dir == null ? null : dir.listFiles();
        List<File> list = files == null ? Collections.<File>emptyList() : Arrays.asList(files);
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first, since b is compared before a: a file modified at 200 sorts ahead
                // of one at 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        StringBuilder body = new StringBuilder();
        for (File file : list) {
            // Subdirectories are skipped; only plain files get links.
            if (file.isFile()) {
                link(body, Uri.fromFile(file).toString(), file.getName(), "");
            }
        }
        return listPage(context, page, title, body);
    }

    /** A titled list page; null when its file cannot be written. */
    private static String listPage(Context context, int page, int title, StringBuilder items) {
        String text = context.getString(title);
        try {
            return writePage(context, page, text, baseStyle(AppPreferences.getInstance(context)) + ".tag{color:#888;margin-left:6px}",
                    "<h3>" + TextUtils.htmlEncode(text) + "</h3><ul>" + items + "</ul>");
        } catch (IOException e) {
            // The failure is printed and swallowed, so callers get null and must handle it.
            e.printStackTrace();
            return null;
        }
    }

    private static void link(StringBuilder body, String url, String text, String extra) {
        // URL and text are HTML-encoded, but extra is appended as-is, so callers pass ready markup
        // there.
        body.append("<li><a href=\"").append(TextUtils.htmlEncode(url)).append("\">")
                .append(TextUtils.htmlEncode(text)).append("</a>").append(extra).append("</li>");
    }

    private static String baseStyle(AppPreferences prefs) {
        // Night mode appends a second body rule, which wins by coming later.
        return "body{font-family:sans-serif;margin:16px;word-wrap:break-word}li{margin:8px 0}"
                + (prefs.isNightMode() ? "body{background-color:#222;color:#ddd}a{color:#8ab4f8}" : "");
    }

    private static File pageFile(Context context, int page) {
        // The page code indexes BrowserConfig.PAGE_FILES, so each code maps to one fixed file that
        // every build overwrites.
        return new File(context.getFilesDir(), BrowserConfig.PAGE_FILES[page]);
    }

    private static String writePage(Context context, int page, String title, String style, CharSequence body) throws IOException {
        File file = pageFile(context, page);
        // UTF-8 matches the meta charset declared in the head; try-with-resources closes the
        // stream even if the write fails.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                    + TextUtils.htmlEncode(title) + "</title><style>" + style + "</style></head><body>" + body + "</body></html>");
        }
        return Uri.fromFile(file).toString();
    }
}
