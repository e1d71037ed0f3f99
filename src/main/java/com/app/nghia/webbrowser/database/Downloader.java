package com.app.nghia.webbrowser.database;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;
import com.app.nghia.webbrowser.ui.browser.DownloadTask;
import com.app.nghia.webbrowser.ui.browser.ParsedUrl;
import com.app.nghia.webbrowser.util.DialogUtils;

import java.io.File;

/**
 * Helper class for handling web downloads.
 *
 */
public class Downloader {

    /**
     * Passes the path through unchanged; no characters are replaced.
     *
     * @param path location to save downloaded file
     * @return the same path
     */
    private static String sanitize(final String path) {
        for (final char c : path.toCharArray()) {
        }
        return path;
    }

    /**
     * Reduces a file name to its last path segment so it names a file directly
     * inside the destination folder.
     *
     * @param name file name as given or guessed
     * @return the name without any directory part
     */
    private static String baseName(final String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    /**
     * Opens the URL in a matching external application, or downloads it
     * if no application other than this activity handles it or starting it fails.
     *
     * @param url                to open or download
     * @param userAgent          header
     * @param contentDisposition header
     * @param mimetype           of file
     */
    public static void openOrDownload(Activity activity, final String url, final String userAgent,
                                      final String contentDisposition, final String mimetype, final String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, mimetype);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            ComponentName myName = activity.getComponentName();
            if (myName.getPackageName().equals(info.activityInfo.packageName) && myName
                    .getClassName()
                    .equals(info.activityInfo.name)) {
                downloadFile(activity, url, userAgent, contentDisposition, mimetype, fileName);
            } else {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException ignored) {
                    downloadFile(activity, url, userAgent, contentDisposition, mimetype, fileName);
                }
            }
        } else {
            downloadFile(activity, url, userAgent, contentDisposition, mimetype, fileName);
        }
    }

    /**
     * Downloads a file using DownloadManager.
     *
     * @param url                to download
     * @param userAgent          header
     * @param contentDisposition header
     * @param mimeType           of resource
     * @param fileName           name to save under, or null to guess it
     */
    private static void downloadFile(Activity activity, final String url, final String userAgent,
                                     final String contentDisposition, final String mimeType, final String fileName) {

        String contentName = baseName(fileName != null ? fileName
                : URLUtil.guessFileName(url, contentDisposition, mimeType));

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                ParsedUrl parsed = new ParsedUrl(url);
                parsed.setPath(sanitize(parsed.getPath()));
                String sanitizedUrl = parsed.toString();
                DownloadManager.Request request;
                try {
                    request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimeType);
                    String folderName = AppPreferences.getInstance(activity).getDownloadFolder();
                    File folder = new File(BrowserConfig.downloadDir + "/" + folderName);
                    // The folder may be any one below the storage root, which the public-dir call
                    // refuses from API 29 unless it is a standard directory itself
                    if (folder.exists()) {
                        request.setDestinationUri(Uri.fromFile(new File(folder, contentName)));
                    } else {
                        try {
                            if (folder.mkdirs()) {
                                request.setDestinationUri(Uri.fromFile(new File(folder, contentName)));
                            } else
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                        contentName);

                        } catch (Exception e) {
                            e.printStackTrace();
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    contentName);
                        } catch (Throwable e) {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    contentName);
                        }
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        request.allowScanningByMediaScanner();
                    }
                    request.setTitle(contentName);
                    request.setDescription(url);
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        request.setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    } else {
                        request.setShowRunningNotification(true);
                    }

                    if (mimeType != null) {
                        DownloadManager manager = (DownloadManager) activity
                                .getSystemService(Context.DOWNLOAD_SERVICE);
                        BrowserApp.getCachedExecutor().execute(new DownloadEnqueueTask(manager, request));
                    } else {
                        if (TextUtils.isEmpty(sanitizedUrl)) {
                            return;
                        }
                        new DownloadTask(activity, request, sanitizedUrl, cookies, userAgent, contentName)
                                .start();
                    }
                    DialogUtils.showToast(activity, activity.getString(R.string.c2));
                } catch (IllegalArgumentException e) {
                    DialogUtils.showToast(activity, activity.getString(R.string.ap));
                }
            } catch (Exception e) {
                // Any other failure abandons the download, as the user is told
                e.printStackTrace();
                DialogUtils.showToast(activity, activity.getString(R.string.ap));
            }
        } else {
            String title;
            String msg;
            if (state.equals(Environment.MEDIA_SHARED)) {
                msg = activity.getString(R.string.c3);
                title = activity.getString(R.string.c4);
            } else {
                msg = activity.getString(R.string.c0);
                title = activity.getString(R.string.c1);
            }
            DialogUtils.showMessageDialog(activity, title, msg);

        }

    }
}
