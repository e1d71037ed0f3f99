/*
 * Implements WebChromeClient for one tab, turning page dialogs, permission prompts, new-window,
 * video and file-chooser requests into app dialogs or calls on the tab controller's browser
 * callback. Each JavaScript dialog is built non-cancelable, with one listener per button that
 * resolves the JsResult it is given, so a page blocked on alert, confirm, prompt or beforeunload
 * is released only by a button. Progress, icon and title events also write tab controller state:
 * the page-finished flag, page colour, page domain and title bar.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Routes JavaScript dialogs, permission requests, progress, titles, icons
 * and custom views of a tab to the browser callback.
 */
public class ChromeClient extends WebChromeClient {
    final TabController outer;
    final TabController controller;
    /**
     * Passed to DialogUtils.ensurePermissions by the geolocation and permission-request listeners.
     */
    final Context context;

    ChromeClient(TabController outer, TabController controller, Context context) {
        super();
        this.outer = outer;
        this.controller = controller;
        this.context = context;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The video poster and loading view both come from the browser callback, so the app
        // supplies them in place of WebView's defaults.
        return this.controller.browserCallback.getDefaultPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return this.controller.browserCallback.getLoadingView();
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so WebView does not log it
        // itself.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // Returning true promises a new window. The callback must then deliver the new WebView
        // through resultMsg. With pop-ups off, a window the page opens without a user gesture is
        // refused: false promises none.
        if (!userGesture && !this.controller.appSettings.isPopupEnabled()) {
            return false;
        }
        this.controller.browserCallback.onCreateWindow(userGesture, resultMsg);
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        SimpleDialogBuilder dialog = new SimpleDialogBuilder(this.controller.activity).create();
        dialog.setTitle(this.controller.activity.getString(R.string.cy));
        // Origins longer than 50 characters are cut to their first 50 plus "...", so a
        // 60-character origin shows 53 characters before the appended text. The dialog cannot be
        // cancelled, so the callback is answered only by one of the two listeners.
        dialog.setMessage((origin.length() > 50 ? origin.subSequence(0, 50) + "..." : origin) + this.controller.activity.getString(R.string.d7)).setCancelable(false).setPositiveButton(this.controller.activity.getString(R.string.b), new GeolocationAllowListener(this, callback, origin)).setNegativeButton(this.controller.activity.getString(R.string.j), new GeolocationDenyListener(this, callback, origin)).show();
    }

    @Override
    public void onHideCustomView() {
        this.controller.browserCallback.hideCustomView();
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells WebView the app shows the alert itself. The positive button
        // confirms and the neutral one cancels; either releases the blocked script.
        new SimpleDialogBuilder(this.controller.activity).create().setTitle(this.controller.activity.getResources().getString(R.string.bt)).setMessage(message).setCancelable(false).setPositiveButton(this.controller.activity.getResources().getString(R.string.a7), new AlertConfirmListener(this, result)).setNeutralButton(this.controller.activity.getResources().getString(R.string.c7), new AlertCancelListener(this, result)).show();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Positive confirms the JsResult so the navigation leaves the page; negative cancels it so
        // the page stays.
        new SimpleDialogBuilder(this.controller.activity).create().setTitle(this.controller.activity.getResources().getString(R.string.gr)).setMessage(message).setCancelable(false).setPositiveButton(this.controller.activity.getResources().getString(R.string.hj), new BeforeUnloadConfirmListener(this, result)).setNegativeButton(this.controller.activity.getResources().getString(R.string.i6), new BeforeUnloadCancelListener(this, result)).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The page's confirm() returns true from the positive button and false from the negative
        // one.
        new SimpleDialogBuilder(this.controller.activity).create().setTitle(this.controller.activity.getResources().getString(R.string.bt)).setMessage(message).setCancelable(false).setPositiveButton(this.controller.activity.getResources().getString(R.string.a7), new ConfirmClickListener(this, result)).setNegativeButton(this.controller.activity.getResources().getString(R.string.t), new ConfirmCancelListener(this, result)).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // PromptInputCallback and PromptCancelListener each receive the JsPromptResult, so one of
        // them answers the prompt.
        new InputDialogBuilder(this.controller.activity).create().setTitle(this.controller.activity.getResources().getString(R.string.bt)).setCancelable(false).setMessage(message).setFirstInput(message, defaultValue).setPositiveButton(this.controller.activity.getResources().getString(R.string.u), new PromptInputCallback(this, result)).setNegativeButton(this.controller.activity.getResources().getString(R.string.t), new PromptCancelListener(this, result)).show();
        return true;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // Null requests are ignored. A real one is handed to the UI thread, where
        // PermissionGrantTask shows its dialog.
        if (request != null) {
            this.controller.activity.runOnUiThread(new PermissionGrantTask(this, request));
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress reaches the browser callback only while the container is shown and this
        // WebView's id matches the current id, so background tabs do not move the shown progress
        // bar.
        if (this.controller.container.isShown() && this.controller.currentId == view.getId()) {
            this.controller.browserCallback.onProgressChanged(newProgress);
        }
        // onPageFinished fires once per load, at the first progress of 30 or more; any value under
        // 30 re-arms it. The sequence 10, 45, 80, 100 calls it at 45 only, whether or not the tab
        // is visible.
        if (newProgress < 30) {
            this.controller.pageFinishedNotified = false;
        } else if (!this.controller.pageFinishedNotified) {
            this.controller.browserCallback.onPageFinished(view);
            this.controller.pageFinishedNotified = true;
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        this.controller.titleBar.setIcon(icon);
        if (view.isShown()) {
            this.controller.browserCallback.refresh();
        }
        // Colour is recomputed when an update is pending or the page colour differs from the
        // stored one. It is applied, and the pending flag cleared, only when the URL yields a
        // non-empty domain, so a page without one keeps the update pending.
        if (this.controller.colorUpdatePending || this.controller.pageColor != DisplayUtils.getPageColor(view)) {
            this.controller.pageDomain = view != null ? UrlUtils.getDomain(view.getUrl()) : null;
            if (this.controller.pageDomain != null && !this.controller.pageDomain.isEmpty()) {
                this.controller.pageColor = DisplayUtils.getPageColor(view);
                this.controller.webViews.get(this.controller.currentId).setWebColor(this.controller.pageColor);
                if (this.controller.webViews.get(this.controller.currentId).isShown()) {
                    this.controller.browserCallback.setToolbarColor(this.controller.pageColor);
                }
                this.controller.colorUpdatePending = false;
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (title != null) {
            this.controller.titleBar.setTitle(title);
        } else {
            this.controller.titleBar.setTitle(null);
        }
        // The title bar always takes the new title. onTitleUpdate runs only for a shown view,
        // while onTitleReceived runs for every title, null included.
        if (view.isShown()) {
            this.controller.browserCallback.onTitleUpdate();
        }
        this.controller.browserCallback.onTitleReceived(title, view.getUrl());
    }

    @Deprecated
    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // This older overload forwards only on API 14 to 18, and the newer one only from 19 on, so
        // no SDK level forwards through both.
        if (BrowserConfig.sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && BrowserConfig.sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.controller.browserCallback.onShowCustomView(view, requestedOrientation, callback);
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (BrowserConfig.sdkInt >= Build.VERSION_CODES.KITKAT) {
            // Unspecified, because this overload carries no orientation.
            this.controller.browserCallback.onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, callback);
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true commits the app to answering filePathCallback, and the browser callback
        // takes over that duty.
        this.controller.browserCallback.onShowFileChooser(filePathCallback, fileChooserParams);
        return true;
    }
}
