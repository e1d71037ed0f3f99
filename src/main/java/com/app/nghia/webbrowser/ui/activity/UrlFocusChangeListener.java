/*
 * Focus listener that switches the URL bar between editing and display states. Gaining focus shows
 * the current tab's decoded URL fully selected, hides the menu and badge, and sets mode 0. Losing
 * focus clears the text, restores the badge and picks the action button icon from load progress
 * and a QR plug-in check.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final BrowserActivity activity;

    UrlFocusChangeListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.actionButton.setImageResource(R.drawable.aa);
            // Cleared on focus so that on the next blur the QR icon is set again if its conditions
            // still hold.
            activity.qrCodeShown = false;
            DisplayUtils.hideView(activity.menuView);
            if (activity.currentTab != null) {
                activity.urlBar
                        .setText(activity.currentTab.getDecodedUrl(activity.searchUrl));
                activity.urlBar.selectAll();
            }

            activity.setUrlBarMode(0);
            activity.updateUrlBarLayout();

            if (activity.badgeCount > 0) {
                activity.urlBarBadge
                        .setVisibility(View.GONE);
                activity.urlBar
                        .setBackgroundResource(android.R.color.transparent);
            }
        } else {
            // A tab still loading (progress under 100) gets one icon, otherwise another; with no
            // tab the second one is used.
            activity.actionButton
                    .setImageResource(activity.currentTab != null
                            && activity.currentTab.getProgress() < 100 ? R.drawable.a2
                            : R.drawable.ap);

            // All four checks must pass; the flag keeps an icon already shown from being set
            // again, and the else branch restores the default icon only if the QR icon was
            // showing.
            if (activity.currentTab != null
                    && UrlUtils.isSpecialPage(activity,
                    activity.currentTab.getCurrentUrl(), 8)
                    && DialogUtils.isPackageInstalled(activity, "mark.qrcode")
                    && activity.prefs.isPluginEnabled("mark.qrcode")) {
                if (!activity.qrCodeShown) {
                    activity.qrCodeShown = true;
                    activity.actionButton
                            .setImageResource(R.drawable.at);
                }
            } else if (activity.qrCodeShown) {
                activity.qrCodeShown = false;
                activity.actionButton
                        .setImageResource(R.drawable.ap);
            }

            activity.urlBar
                    .setText("");
            activity.updateUrlBarLayout();
            if (activity.badgeCount > 0) {
                activity.urlBarBadge
                        .setVisibility(View.VISIBLE);
                activity.urlBar
                        .setBackgroundResource(R.drawable.j);
            }
        }
    }
}
