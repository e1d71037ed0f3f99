/*
 * Shows the page for code 7 when the captured URL passes UrlUtils.isValidUrl; otherwise it
 * explains the failure in a message.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

class ShowDownloadsAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    ShowDownloadsAction(BrowserActivity host, String link) {
        activity = host;
        url = link;
    }

    @Override
    public void execute() {
        // A valid URL runs action 7 with no view. Otherwise the user sees a message followed by
        // the detail text from DialogUtils.
        if (UrlUtils.isValidUrl(activity, url)) {
            activity.showPage(null, 7);
        } else {
            // The string resource and the connection note are joined with no separator added;
            // false is passed as the note's flag.
            DialogUtils.showMessage(activity, activity.getResources().getString(R.string.bb) + DialogUtils.getConnectionNote(activity, false));
        }
    }
}
