/*
 * Creates and stores a new bookmark from confirmed dialog input, shows a confirmation toast and
 * refreshes the bookmark list. It builds a fresh SuggestionItem rather than changing an existing
 * one, and reloads the current tab only for one kind of special page.
 */
package com.app.nghia.webbrowser.ui.activity;


import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

class BookmarkSaveCallback implements InputResultCallback {
    final BrowserActivity activity;

    BookmarkSaveCallback(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputConfirmed(String url, String title, String domain) {
        // The title is normalized before storing; the URL and domain are passed unchanged.
        activity.dataManager.saveBookmark(new SuggestionItem(UrlUtils.normalize(title), url, domain));
        DialogUtils.showToast(
                activity, activity
                        .getResources()
                        .getString(R.string.d3));
        activity.refreshBookmarks();
        // Reloads only when UrlUtils.isSpecialPage reports type 2 for the current URL, so other pages
        // keep their state.
        if (UrlUtils.isSpecialPage(activity,
                activity.currentTab.getCurrentUrl(), 2)) {
            activity.currentTab.reloadPage();
        }
    }
}
