/*
 * Fetches a URL's response headers on the calling thread to learn its size and content type, then
 * posts the result to the UI thread, where a SizeResultRunnable updates the input dialog. If no
 * connection opens or any step throws, nothing is posted and the dialog keeps its text.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;

import java.net.HttpURLConnection;

final class FileSizeTask implements Runnable {
    final String url;
    final Activity activity;
    final InputDialogBuilder dialog;

    FileSizeTask(String url, Activity activity, InputDialogBuilder dialog) {
        this.url = url;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        HttpURLConnection connection = UrlUtils.openConnection(url);
        if (connection != null) {
            try {
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_0 like Mac OS X; en-us) AppleWebKit/532.9 (KHTML, like Gecko) Version/4.0.5 Mobile/8A293 Safari/6531.22.7");
                // Redirects are not followed, so a redirect response reports its own length and
                // type rather than the target's.
                connection.setInstanceFollowRedirects(false);
                // Identity encoding keeps the reported length equal to the raw byte count rather
                // than a compressed size.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setDoOutput(false);
                connection.setConnectTimeout(2000);
                connection.setUseCaches(false);
                // From API 24 the long variant is used so lengths above Integer.MAX_VALUE are
                // still reported.
                String sizeStr = UrlUtils.formatSize(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? connection.getContentLengthLong()
                        : connection.getContentLength());
                String extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(connection.getContentType());

                String message = "";
                // A null size text leaves the message empty, which SizeResultRunnable treats as no
                // change.
                if (sizeStr != null) {
                    message = activity.getResources().getString(R.string.h5) + ": " + sizeStr;
                }

                Log.e("", "File size = " + message);
                activity.runOnUiThread(new SizeResultRunnable(this, message, extension));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                connection.disconnect();
            }

        }
    }

}
