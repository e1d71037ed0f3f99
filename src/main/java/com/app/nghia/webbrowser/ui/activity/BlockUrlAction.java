/*
 * Wraps the blocking of one url as a ClickAction: execute adds the url to the current tab's block
 * rules and then shows a confirmation toast.
 */
package com.app.nghia.webbrowser.ui.activity;


import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

class BlockUrlAction implements ClickAction {
    /**
     * currentTab is read when execute runs, so the rule goes to the tab that is current then, not
     * the one current at construction.
     */
    final BrowserActivity activity;
    /**
     * Fixed when the action is built; execute uses it unchanged.
     */
    final String url;

    BlockUrlAction(final BrowserActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Adds the url to the ad blocker's rules through the current tab, which must be non-null.
        activity.currentTab.addBlockRule(url);
        // Reuses the R.string.fn toast text also shown after creating a shortcut.
        DialogUtils.showToast(
                activity, ResourceUtils.getString(
                        activity, R.string.fn));
    }
}
