/*
 * Captures a web view as a bitmap on a background thread and saves it, showing a non-cancelable
 * progress dialog meanwhile and afterwards a toast with the saved path or a failure message.
 * onPreExecute runs on the UI thread first and records the screen width, the scaled content height
 * and the page title, which doInBackground then reads; onPostExecute closes the dialog and reports
 * the outcome.
 */
package com.app.nghia.webbrowser.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.TimerDialog;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

public class SaveScreenshotTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final WebView webView;
    private final boolean scaled;

    private TimerDialog progressDialog = null;

    private int width;
    /**
     * Content height times display density, e.g. 2000 content units at density 2.0 gives 4000;
     * used only for scaled captures.
     */
    private float targetHeight;
    private String pageTitle;
    private String savedPath;

    public SaveScreenshotTask(Context context, WebView webView, boolean scaled) {
        this.context = context;
        this.progressDialog = new TimerDialog(context);
        this.webView = webView;
        this.scaled = scaled;

        this.width = 0;
        this.targetHeight = 0f;
        this.pageTitle = null;
        this.savedPath = null;
    }

    @Override
    protected Boolean doInBackground(Void... arg) {
        try {
            Bitmap bitmap;
            if (scaled) {
                // Scaled capture uses the values recorded in onPreExecute and the smaller RGB_565
                // pixel format.
                bitmap = UrlUtils.captureBitmap(webView, width, targetHeight,
                        false, Bitmap.Config.RGB_565);
            } else {
                bitmap = UrlUtils.captureBitmap(webView);
            }

            if (bitmap != null) {
                savedPath = UrlUtils.saveBitmap(context, bitmap, pageTitle);
            } else {
                savedPath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            savedPath = null;
        }

        // Success needs a non-null, non-empty path; a null bitmap or any exception counts as
        // failure.
        return savedPath != null && !savedPath.isEmpty();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        progressDialog.dismiss();
        if (result) {
            // The saved path is appended directly after the success text.
            DialogUtils.showToast(context, context.getString(R.string.fp) + savedPath);
        } else {
            DialogUtils.showToast(context, context.getString(R.string.fo));
        }

    }

    @Override
    protected void onPreExecute() {
        progressDialog = new TimerDialog(context);
        progressDialog.build();
        progressDialog.setMessage(context.getString(R.string.a0));
        progressDialog.setTimeText(context.getString(R.string.fq));
        progressDialog.setCancelable(false);
        progressDialog.show();

        width = DisplayUtils.getScreenWidth(context);
        float scale = DisplayUtils.getDensity(context);
        // Read here, on the UI thread, before doInBackground starts.
        targetHeight = webView.getContentHeight() * scale;
        pageTitle = webView.getTitle();
    }

}
