/*
 * Context-menu action that copies an image's URL through DialogUtils, passing a string resource
 * along with the URL.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

class CopyImageAddressAction implements ClickAction {
    final BrowserActivity activity;
    /**
     * The image URL fixed when the action is built; execute copies exactly this value.
     */
    final String url;

    CopyImageAddressAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // The third argument is a string resource looked up at execute time, so it follows the
        // current locale.
        DialogUtils.copyToClipboard(activity, url, activity.getResources().getString(R.string.fj));
    }
}
