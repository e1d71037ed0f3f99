/*
 * Keeps the details of a pending download until the user confirms a file name, then opens or
 * downloads the URL with that name.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;

import com.app.nghia.webbrowser.database.Downloader;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

final class DownloadChoiceListener implements InputResultCallback {
    final Activity activity;

    final String url;

    final String userAgent;

    final String contentDisposition;

    final String mimeType;

    DownloadChoiceListener(Activity activity, String url, String userAgent,
                           String contentDisposition, String mimeType) {
        this.activity = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public void onInputConfirmed(String fileName, String clickedButton, String extension) {
        Downloader.openOrDownload(activity, url, userAgent, contentDisposition, mimeType, fileName);
    }

}
