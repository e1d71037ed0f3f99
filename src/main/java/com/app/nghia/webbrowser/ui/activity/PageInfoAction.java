/*
 * Shows a message dialog describing the page: the current tab's title and URL, plus the URL passed
 * in when the action was built, each under its own label.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

class PageInfoAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    PageInfoAction(final BrowserActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Each label is followed by a newline and its value, and a blank line separates the three
        // pairs. Title and current URL are read when execute runs.
        DialogUtils.showMessageDialog(activity, ResourceUtils.getString(
                activity, R.string.ih),
                ResourceUtils.getString(activity, R.string.iu)
                        + "\n" + activity.currentTab.getTitle()
                        + "\n\n"
                        + ResourceUtils.getString(activity, R.string.iv)
                        + "\n" + activity.currentTab.getCurrentUrl()
                        + "\n\n"
                        + ResourceUtils.getString(activity, R.string.it)
                        + "\n" + url);
    }
}
