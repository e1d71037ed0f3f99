/*
 * Builds the string to load for one of the browser's internal pages, chosen by type, then hands it
 * to FetchResultRunnable on the UI thread. Types 4 and 9 start AboutSettings instead and produce
 * nothing to load. Types 6 and 10 look up the tab whose view is currently shown and pass its
 * resource or media log to the builder. When a builder throws IOException, url stays null and
 * FetchResultRunnable then loads nothing.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.app.nghia.webbrowser.ui.page.StorageHelper;
import com.app.nghia.webbrowser.ui.setting.AboutSettings;
import com.app.nghia.webbrowser.ui.listener.BrowserWebView;
import com.app.nghia.webbrowser.ui.listener.TabController;

import java.io.IOException;

class FetchDataRunnable implements Runnable {
    final BrowserActivity activity;
    /**
     * Picks the StorageHelper builder below; any value without its own case, such as 0 or 8, falls
     * to buildStartPage.
     */
    final int type;
    /**
     * When non-null, FetchResultRunnable loads the result into this view instead of choosing a
     * tab.
     */
    final BrowserWebView webViewTarget;
    FetchDataRunnable(BrowserActivity activity, int type, BrowserWebView webViewTarget) {
        this.activity = activity;
        this.type = type;
        this.webViewTarget = webViewTarget;
    }
    @Override
    public void run() {
        String url = null;
        switch (type) {
            case 2:
                try {
                    url = StorageHelper.buildBookmarkPage(activity, "");
                    Log.e("BrowserActivity", "a = " + url);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

            case 3:
                url = StorageHelper.buildHistoryPage(activity);
                Log.e("BrowserActivity", "a = " + url);
                break;

            case 4:
            case 9:
                // webViewTarget and the current tab are left untouched for these types.
                activity.startActivity(new Intent(activity, AboutSettings.class));
                return;

            case 5:
                url = StorageHelper.buildSavedPage(activity);
                break;

            case 6: {
                // Relies on tabs being indexed like tabViewList; a currentTabView not in it gives
                // -1 and no tab.
                int index = activity.tabViewList.indexOf(activity.currentTabView);
                TabController controller = (index >= 0 && activity.tabs.get(index) != null)
                        ? activity.tabs.get(index)
                        : null;
                // With no matching tab, buildImagePage receives null instead of a resource log.
                url = StorageHelper.buildImagePage(activity, controller != null ? controller.getResourceLog() : null);
                break;
            }

            case 7:
                url = StorageHelper.buildDownloadPage(activity);
                break;

            case 10: {
                // Same tab lookup as type 6, but the media log goes to buildVideoPage.
                int idx = activity.tabViewList.indexOf(activity.currentTabView);
                TabController controller = (idx >= 0 && activity.tabs.get(idx) != null)
                        ? activity.tabs.get(idx)
                        : null;
                url = StorageHelper.buildVideoPage(activity, controller != null ? controller.getMediaLog() : null);
                break;
            }

            default:
                try {
                    url = StorageHelper.buildStartPage(activity);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
        }
        // Posted to the UI thread; cases 4 and 9 start their screen instead and return above.
        activity.runOnUiThread(new FetchResultRunnable(this, url));
    }
}
