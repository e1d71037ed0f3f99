/*
 * Probes a download URL with a direct HTTP request on its own thread before handing a prepared
 * DownloadManager.Request to the system DownloadManager; run does network I/O, so it is started
 * with start rather than called on the main thread. Only a 200 response is used: its Content-Type
 * and Content-Disposition refine the request's MIME type and choose its file name in the public
 * Downloads folder. Whatever the probe yields, even an I/O failure, the request is still enqueued
 * with the settings the caller gave it.
 */
package com.app.nghia.webbrowser.ui.browser;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {

    private final String fileName;
    private final String cookie;
    private final String userAgent;
    private final Context appContext;
    private final DownloadManager.Request request;
    private final String url;

    public DownloadTask(Context context, DownloadManager.Request request,
                        String url, String cookie, String userAgent, String fileName) {
        this.appContext = context.getApplicationContext();
        this.request = request;
        this.url = url;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            String mimeType = null, contentDisposition = null;
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            // Cookie and User-Agent are both sent only when a cookie is given.
            if (cookie != null && !cookie.isEmpty()) {
                connection.addRequestProperty("Cookie", cookie);
                connection.setRequestProperty("User-Agent", userAgent);
            }
            try {
                connection.connect();
                int rspCode = connection.getResponseCode();
                if (rspCode == HttpURLConnection.HTTP_OK) {
                    mimeType = connection.getHeaderField("Content-Type");
                    if (mimeType != null) {
                        // Drops parameters, e.g. "text/html; charset=utf-8" becomes "text/html",
                        // so the comparisons below match.
                        int semicolonIndex = mimeType.indexOf(';');
                        if (semicolonIndex != -1) {
                            mimeType = mimeType.substring(0, semicolonIndex);
                        }
                    }
                    contentDisposition = connection.getHeaderField("Content-Disposition");
                    if (contentDisposition == null) {
                        contentDisposition = null;
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (mimeType != null) {
                    // Generic types say little about the file, so the type is looked up from the
                    // URL's extension instead, e.g. ".pdf" gives "application/pdf"; when that
                    // lookup finds nothing, the request keeps its earlier type.
                    if (mimeType.equalsIgnoreCase("text/plain") || mimeType.equalsIgnoreCase("application/octet-stream")) {
                        String newMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                        if (newMimeType != null) {
                            request.setMimeType(newMimeType);
                        }
                    }
                    // Reached only when a 200 response carried Content-Type; a name given by the
                    // caller wins over the guess.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName == null ? URLUtil.guessFileName(url, contentDisposition, mimeType) : fileName);
                }
            } catch (IOException e) {
                e.printStackTrace();
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Outside the probe's try blocks, so the request is queued even when the probe failed or
        // got another status; enqueue errors are only logged.
        try {
            DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
