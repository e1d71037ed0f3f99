/*
 * Applies the URL, title and domain confirmed in an edit dialog to an existing bookmark item,
 * persists it, refreshes the bookmark list and reloads the current tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;
import com.app.nghia.webbrowser.util.UrlUtils;

class BookmarkEditCallback implements InputResultCallback {
    final BrowserActivity activity;
    final SuggestionItem bookmark;

    BookmarkEditCallback(final BrowserActivity activity, final SuggestionItem bookmark) {
        this.activity = activity;
        this.bookmark = bookmark;
    }

    @Override
    public void onInputConfirmed(String url, String title, String domain) {
        bookmark.setUrl(url);
        // Only the title passes through UrlUtils.normalize; the URL is stored as given and the
        // domain becomes the description.
        bookmark.setTitle(UrlUtils.normalize(title));
        bookmark.setDescription(domain);
        activity.dataManager
                .saveBookmark(bookmark);
        activity.refreshBookmarks();
        activity.currentTab.reloadPage();
    }
}
