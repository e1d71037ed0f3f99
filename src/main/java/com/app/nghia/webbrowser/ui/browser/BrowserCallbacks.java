package com.app.nghia.webbrowser.ui.browser;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.nghia.webbrowser.model.BookmarkEntry;
import com.app.nghia.webbrowser.ui.listener.BrowserWebView;

/**
 * Actions and queries that the hosting browser screen exposes to tabs and web view callbacks.
 */
public interface BrowserCallbacks {
    void attachWebView(WebView webView);

    void newTab();

    void loadUrl(String url);

    void goBack();

    void goForward();

    void stopLoading();

    void reload();

    void showBookmarks();

    void clearHistory();

    /**
     * Shows the app's own page of that code in the tab view (1 start, 3 history, 4 about, 5 saved,
     * 6 resource log, 7 downloads, 10 media list).
     */
    void showPage(BrowserWebView webView, int code);

    void closeTab();

    boolean isFullscreen();

    boolean isIncognito();

    View getCurrentView();

    ImageView getToolbarIcon();

    void setToolbarColor(int color);

    void setFontSize(int fontSize);

    void setProgress(int progress);

    /** The current view's load progress, 0..100 (Activity.setProgress is final, so not that). */
    void onProgressChanged(int progress);

    /**
     * Mirrors WebChromeClient.onShowCustomView; the callback must be invoked once the custom view
     * is dismissed.
     */
    void onShowCustomView(View view, int requestedOrientation,
                          WebChromeClient.CustomViewCallback callback);

    /**
     * Mirrors WebChromeClient.onShowFileChooser; the callback must receive a result, even null, or
     * later choosers stay blocked.
     */
    void onShowFileChooser(ValueCallback filePathCallback,
                           WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * Shows the bookmark page in the view: folder is null or "" for the root.
     */
    void showBookmarkPage(WebView view, String folder, boolean inCurrentTab);

    /**
     * A page in view has loaded (its WebViewClient finished, or its progress reached 30).
     */
    void onPageFinished(WebView view);

    void openUrlWithTitle(String url, String title);

    /**
     * resultMsg comes from WebChromeClient.onCreateWindow and carries back the new WebView.
     */
    void onCreateWindow(boolean isUserGesture, Message resultMsg);

    void showHistoryItem(BookmarkEntry item);

    Bitmap captureScreenshot();

    void scrollTo(int dx, int dy);

    void setTextSize(int size);

    void setTabIndex(int index);

    void refresh();

    /**
     * Tab-list row of the tab with this id (TabTitleBar.setTabId) was tapped, long-pressed, or
     * swiped away / closed by its end icon.
     */
    void onTabClick(int tabId);

    void onTabLongClick(int tabId);

    void onTabClose(int tabId);

    /**
     * The shown page's title changed; onTitleReceived follows for every page, shown or not.
     */
    void onTitleUpdate();

    void onTitleReceived(String title, String url);

    /**
     * Mirrors WebChromeClient.onHideCustomView: removes the view given to onShowCustomView.
     */
    void hideCustomView();

    Bitmap getDefaultPoster();

    View getLoadingView();

    /**
     * The ImageView that the web view's edge swipe and pull-to-refresh move as their indicator.
     */
    View getSwipeTarget();

    /**
     * Whether pull-to-refresh may start now.
     */
    boolean isSwipeEnabled();

    void onTouchStart(int x, int y);

    void onPullUp();

    void onPullDown();

    void onLongPress();

    /**
     * A web view was long-clicked; the result consumes the click.
     */
    boolean onWebViewLongClick();

    /**
     * Installs a user script: title and base64 script text in data.
     */
    void addScript(BookmarkEntry script);
}
