/*
 * Holds run-wide constants read across the app: the API level, the shared-storage root used by the
 * file browser and for downloads, the alternate browser mode value, one shared empty response for
 * blocked requests, and the table of generated page files. Each value is set once, when the class
 * is first loaded, so sdkInt and rootDir reflect the device at that moment. PAGE_FILES is indexed
 * directly by page code, so a null slot has no file and a code above 10 falls outside the array.
 */
package com.app.nghia.webbrowser.config;

import android.os.Build;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

/**
 * Values fixed for the whole run: the platform level, storage folders, browser modes and the files
 * of the generated pages.
 */
public final class BrowserConfig {

    /** The platform API level (Build.VERSION.SDK_INT). */
    public static final int sdkInt = Build.VERSION.SDK_INT;

    /** Root of the shared storage; the file browser starts here. */
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath();

    /** Public folders of DownloadManager (setDestinationInExternalPublicDir) live under this. */
    public static final String downloadDir = rootDir;

    /** The browser mode stored as 2 by AppPreferences.setBrowserMode. */
    public static final int ALTERNATE_MODE = 2;

    /** Answer to a blocked request: an empty body. */
    public static final WebResourceResponse emptyResponse =
            new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));

    /**
     * File names of the generated pages in Context.getFilesDir(), indexed by page code
     * (1 start, 2 bookmarks, 3 history, 5 saved, 6 images, 7 downloads, 10 videos); codes without
     * a page of their own are null. UrlUtils.isSpecialPage recognises a page by these names.
     */
    public static final String[] PAGE_FILES = {null, "start.html", "bookmarks.html", "history.html",
            null, "saved.html", "images.html", "downloads.html", null, null, "videos.html"};

    /** Folder of saved pages (web archives), under Context.getExternalFilesDir. */
    public static final String SAVED_DIR = "saved";

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private BrowserConfig() {
    }
}
