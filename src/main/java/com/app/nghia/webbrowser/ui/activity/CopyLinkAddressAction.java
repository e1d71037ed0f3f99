/*
 * Copies a link's URL, captured at construction, to the clipboard when the action runs. Unlike
 * CopyImageAddressAction, it passes no message string.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.ClipboardUtils;

class CopyLinkAddressAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    CopyLinkAddressAction(final BrowserActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        ClipboardUtils.copyToClipboard(activity, url);
    }
}
