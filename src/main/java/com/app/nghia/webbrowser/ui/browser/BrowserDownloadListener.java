/*
 * Receives WebView download requests and passes each one to UrlUtils.startDownload. The file name
 * comes from URLUtil.guessFileName, using the URL, the Content-Disposition header and the MIME
 * type; the size is only logged here.
 */
package com.app.nghia.webbrowser.ui.browser;

import android.app.Activity;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.app.nghia.webbrowser.util.UrlUtils;

public class BrowserDownloadListener implements DownloadListener {
    private final Activity activity;

    public BrowserDownloadListener(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.e("C0111d", "File size = " + contentLength);
        UrlUtils.startDownload(activity, url, userAgent, contentDisposition, mimetype, URLUtil.guessFileName(url, contentDisposition, mimetype), contentLength, true);
    }

}
