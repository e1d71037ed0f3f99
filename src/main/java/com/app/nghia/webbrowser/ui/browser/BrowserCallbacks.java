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
     * Takes both the tab view and its position in the tab list.
     */
    void selectTab(BrowserWebView webView, int position);

    void closeTab();

    boolean isFullscreen();

    boolean isIncognito();

    View getCurrentView();

    ImageView getToolbarIcon();

    void setToolbarColor(int color);

    void setFontSize(int fontSize);

    void setProgress(int progress);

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

    void onPageFinished(WebView view, String url, boolean isReload);

    void openUrlWithTitle(String url, String title);

    /**
     * resultMsg comes from WebChromeClient.onCreateWindow and carries back the new WebView.
     */
    void onCreateWindow(boolean isUserGesture, Message resultMsg);

    void showHistoryItem(BookmarkEntry item);

    Bitmap captureScreenshot();

    void scrollTo(int dx, int dy);

    void setTextSize(int size);

    void setTabIndex(int pager_page);

    void refresh();
}
