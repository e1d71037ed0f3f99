package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

class OpenUrlAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    OpenUrlAction(BrowserActivity s, String s2) {
        activity = s;
        url = s2;
    }

    @Override
    public void execute() {
        // A valid URL runs action 7 with no view. Otherwise the user sees a message followed by
        // the detail text from DialogUtils.
        if (UrlUtils.isValidUrl(activity.context, url)) {
            activity.selectTab(null, 7);
        } else {
            DialogUtils.showMessage(activity.context, activity.context.getResources().getString(R.string.bb) + DialogUtils.getConnectionNote(activity.context, false));
        }
    }
}
