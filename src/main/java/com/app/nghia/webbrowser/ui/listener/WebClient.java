/*
 * Drives each tab's WebView through the page lifecycle. When a page starts, it settles the tab's
 * color state, the per-page image and JavaScript settings, and whether sub-requests may be
 * blocked. When it finishes, it updates the title, runs a site script and schedules PageColorTask.
 * Resource requests are checked against the ad blocker and answered with an empty response when
 * blocked, and navigations are routed to the tab controller. All state sits in the tab
 * controller's fields, which PageColorTask also reads and writes.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.config.ScriptTemplates;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.util.AdBlockScripts;
import com.app.nghia.webbrowser.util.UrlUtils;

// Custom WebViewClient for handling page loads, resource interception, and SSL errors
class WebClient extends WebViewClient {
    final TabController outerTabController;
    final TabController tabController;
    /**
     * Used for resources and dialogs in onPageStarted, while the other callbacks build their
     * dialogs from tabController.activity.
     */
    final Context context;

    // Constructor
    WebClient(TabController outerTabController, TabController tabController, Context context) {
        this.outerTabController = outerTabController;
        this.tabController = tabController;
        this.context = context;
    }

    // Handle form resubmission dialogs
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Each button sends one of the two messages the WebView supplied, which settles its
        // pending resubmission request.
        new SimpleDialogBuilder(tabController.activity).create()
                .setTitle(tabController.activity.getString(R.string.fc))
                .setCancelable(true)
                .setPositiveButton(tabController.activity.getString(R.string.a7), new ResendListener(this, resend))
                .setNegativeButton(tabController.activity.getString(R.string.t), new DontResendListener(this, dontResend))
                .show();
    }

    // Called when a page finishes loading
    @Override
    public void onPageFinished(WebView view, String stringUrl) {
        // Only the visible tab refreshes the browser UI.
        if (view.isShown()) {
            tabController.browserCallback.refresh();
        }
        // A blank or whitespace-only title is passed as null, so TabTitleBar shows its fallback
        // string.
        if (view.getTitle() != null && !view.getTitle().trim().isEmpty()) {
            tabController.titleBar.setTitle(view.getTitle());
        } else {
            tabController.titleBar.setTitle(null);
        }
        tabController.browserCallback.onPageFinished(view);
        // the site's own clean-up (app banners, ads) runs in the page
        String siteScript = AdBlockScripts.getSiteScript(stringUrl);
        // An empty result means there is no script for this URL; any other result is loaded into
        // the same view.
        if (!siteScript.isEmpty()) {
            view.loadUrl(siteScript);
        }

        // The Handler is bound to the calling thread's looper, so PageColorTask runs on that
        // thread about 300 ms later, which gives the page time to render before its color is
        // sampled.
        Handler handler = new Handler();
        handler.postDelayed(new PageColorTask(this, view), 300);
    }

    // Called when a page starts loading
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView view, String stringUrl, Bitmap favicon) {
        if (tabController.container.isShown()) {
            tabController.browserCallback.refresh();
        }
        // Every navigation resets the tab's favicon to tabController.defaultFavicon.
        tabController.titleBar.setIcon(tabController.defaultFavicon);

        // Update page theme color based on URL
        if ((tabController.pageDomain != null && tabController.pageDomain.equalsIgnoreCase(UrlUtils.getDomain(stringUrl))
                && tabController.pageColor != -1) || (stringUrl != null && stringUrl.startsWith("about:"))) {
            // The same domain with a known color (not -1), or any about: URL, keeps the current
            // color and clears the pending flag; for example, moving between two pages on one
            // domain keeps that color without sampling again.
            tabController.colorUpdatePending = false;
            if (tabController.webViews.get(tabController.currentId) != null) {
                tabController.webViews.get(tabController.currentId).setWebColor(tabController.pageColor);
            }
        } else {
            // A new domain resets the tab, and the toolbar if the tab is visible, to white and
            // marks the color pending, so PageColorTask samples it after load; pageDomain moves to
            // the new domain here.
            tabController.colorUpdatePending = true;
            if (tabController.webViews.get(tabController.currentId) != null) {
                tabController.webViews.get(tabController.currentId).setWebColor(Color.WHITE);
                if (tabController.webViews.get(tabController.currentId).isShown()) {
                    tabController.browserCallback.setToolbarColor(Color.WHITE);
                }
            }
            tabController.pageColor = Color.WHITE;
            tabController.pageDomain = UrlUtils.getDomain(stringUrl);
        }

        // The settings below apply to the current tab's WebView, which may be null, in which case
        // they are skipped.
        final BrowserWebView webView = tabController.webViews.get(tabController.currentId);
        if (stringUrl != null && !stringUrl.isEmpty() && webView != null) {
            // Local file pages always get images and JavaScript turned on, whatever the app
            // settings say.
            if (stringUrl.startsWith("file://")) {
                // Configure settings for local files
                if (webView.getSettings().getBlockNetworkImage()) {
                    webView.getSettings().setBlockNetworkImage(false);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                if (!webView.getSettings().getJavaScriptEnabled()) {
                    webView.getSettings().setJavaScriptEnabled(true);
                }
            } else if (UrlUtils.getDomain(stringUrl).contains("greasyfork.org") && stringUrl.endsWith("user.js")) {
                // Handle GreasyFork user.js installation
                InputDialogBuilder greasyForkDialog = new InputDialogBuilder(context).create();
                // The second field is prefilled from ScriptTemplates.forUrl, confirming saves
                // through GreasyForkInstallCallback, and the neutral button has no listener.
                greasyForkDialog.setTitle(context.getResources().getString(R.string.a9))
                        .setCanceledOnTouchOutside(false)
                        .setFirstInput(context.getResources().getString(R.string.ee), "")
                        .setSecondInput(context.getResources().getString(R.string.ed), ScriptTemplates.forUrl(stringUrl))
                        .setPositiveButton(context.getResources().getString(R.string.u), new GreasyForkInstallCallback(this, this))
                        .setNeutralButton(context.getResources().getString(R.string.t), null)
                        .show();
                // Loading of the user.js URL is stopped, so the dialog takes the place of the
                // navigation.
                view.stopLoading();
            } else if (!stringUrl.startsWith("about:")) {
                // Configure image and JavaScript settings based on app settings
                boolean blockImages = (tabController.appSettings.isSmartImageBlocking() && UrlUtils.getNetworkType(context) == 2)
                        || (!tabController.appSettings.isSmartImageBlocking() && tabController.appSettings.isBlockImages());
                // Images are blocked when smart blocking is on and getNetworkType returns 2, or
                // when smart blocking is off and plain image blocking is on; with smart blocking
                // on and any other type, images load. Each setting is written only when it differs
                // from its current value.
                if (webView.getSettings().getBlockNetworkImage() != blockImages) {
                    webView.getSettings().setBlockNetworkImage(blockImages);
                    webView.getSettings().setLoadsImagesAutomatically(!blockImages);
                }
                boolean jsEnabled = tabController.appSettings.isJavaScriptEnabled();
                if (webView.getSettings().getJavaScriptEnabled() != jsEnabled) {
                    webView.getSettings().setJavaScriptEnabled(jsEnabled);
                }
            }
        }
        // blockRequests is true for local URLs or when the page URL itself is not matched by the
        // ad blocker, so sub-requests of a page the blocker matches are never blocked; both
        // shouldInterceptRequest overloads read this flag.
        tabController.blockRequests = UrlUtils.isLocalUrl(context, stringUrl) || !tabController.adBlocker.shouldBlock(stringUrl);
    }

    // Handle HTTP authentication requests
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // No action implemented
    }

    // Handle SSL errors: only trusted hosts with an untrusted certificate skip the prompt
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        if (error.getPrimaryError() == SslError.SSL_UNTRUSTED
                && view != null && error.getUrl() != null && UrlUtils.isTrustedHost(error.getUrl())) {
            handler.proceed();
        } else {
            // The dialog leaves the choice to the user: SslProceedListener continues loading and
            // SslCancelListener abandons it.
            SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(tabController.activity).create();
            simpleDialogBuilder.setTitle(tabController.activity.getString(R.string.fh))
                    .setMessage(tabController.activity.getString(R.string.d8))
                    .setCancelable(true)
                    .setPositiveButton(tabController.activity.getString(R.string.a7), new SslProceedListener(this, handler))
                    .setNegativeButton(tabController.activity.getString(R.string.t), new SslCancelListener(this, handler))
                    .show();
        }
    }

    // Handle resource interception for API 21+
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Limited to API 21 and up; there the default implementation calls the String overload,
        // which is limited to API 11 through 20, so each request is checked and logged once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String stringUrl = request.getUrl().toString();
            boolean shouldBlock = tabController.adBlocker.shouldBlock(stringUrl);
            if (!UrlUtils.isLocalUrl(context, stringUrl)) {
                // Non-local requests are logged with 1 when blocked and 0 when allowed, and local
                // URLs are never logged.
                tabController.logResource(tabController.blockRequests && shouldBlock ? 1 : 0, stringUrl);
            }
            // Blocking needs both the per-page flag and a match for this URL; a blocked request
            // raises the counter, records its root domain and gets BrowserConfig.emptyResponse
            // instead of network data.
            if (tabController.blockRequests && shouldBlock) {
                tabController.appSettings.incrementBlockedCount();
                tabController.appSettings.setBlockedHost(UrlUtils.getRootDomain(stringUrl));
                return BrowserConfig.emptyResponse;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    // Handle resource interception for API 11-20
    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String stringUrl) {
        // Mirrors the WebResourceRequest overload for API 11 through 20; on other versions it only
        // returns the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            boolean shouldBlock = tabController.adBlocker.shouldBlock(stringUrl);
            if (!UrlUtils.isLocalUrl(context, stringUrl)) {
                tabController.logResource(tabController.blockRequests && shouldBlock ? 1 : 0, stringUrl);
            }
            if (tabController.blockRequests && shouldBlock) {
                tabController.appSettings.incrementBlockedCount();
                tabController.appSettings.setBlockedHost(UrlUtils.getRootDomain(stringUrl));
                return BrowserConfig.emptyResponse;
            } else {
                return super.shouldInterceptRequest(view, stringUrl);
            }
        }
        return super.shouldInterceptRequest(view, stringUrl);
    }

    // Handle URL loading for API 21+
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A view tagged NewWindow lets exactly one navigation through with default handling: the
        // tag is cleared first, so the next load goes through the checks below.
        if (view.getTag() != null && "NewWindow".equals(view.getTag())) {
            view.setTag(null);
            return super.shouldOverrideUrlLoading(view, request);
        } else {
            // If handleSpecialScheme claims the URL, the WebView does not load it; otherwise, with
            // custom URL handling on, the result of handleUrlClick decides.
            if (tabController.handleSpecialScheme(request.getUrl().toString())) {
                return true;
            } else if (tabController.appSettings.isCustomUrlHandling()) {
                return tabController.handleUrlClick(request.getUrl().toString());
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }

    // Handle URL loading for API < 21
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
        // This path normalizes the URL with UrlUtils before any check, and the normalized form is
        // also what reaches the default handling.
        String modifiedUrl = UrlUtils.normalizeUrl(stringUrl);
        if (view.getTag() != null && "NewWindow".equals(view.getTag())) {
            view.setTag(null);
            return super.shouldOverrideUrlLoading(view, modifiedUrl);
        } else {
            if (tabController.handleSpecialScheme(modifiedUrl)) {
                return true;
            } else if (tabController.appSettings.isCustomUrlHandling()) {
                return tabController.handleUrlClick(modifiedUrl);
            } else {
                return super.shouldOverrideUrlLoading(view, modifiedUrl);
            }
        }
    }
}
