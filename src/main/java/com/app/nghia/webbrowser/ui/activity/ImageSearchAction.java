/*
 * Click action for a search by image: it appends the captured image URL to a search-by-image
 * address and opens the result in a new tab.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

class ImageSearchAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    ImageSearchAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // A null URL does nothing, so no tab opens.
        if (url != null) {
            // DialogUtils.isChinese() picks which of the two prefixes gets the URL.
            activity.openNewTab(true, (DialogUtils.isChinese() ? "http://pic.sogou.com/pic/ris_searchList.jsp?statref=home&v=5&ul=1&keyword="
                    : "https://images.google.com/searchbyimage?image_url=") + url);
        }
    }
}
