package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class ShareLinkAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    ShareLinkAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Hands the URL to BrowserActivity.shareUrl. CopyAddressClickListener only copies to the
        // clipboard.
        BrowserActivity.shareUrl(activity, url);
    }
}
