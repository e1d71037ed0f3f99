/*
 * Builds a home-screen shortcut for a confirmed title and URL, broadcasts it as an
 * install-shortcut request, then shows a toast. The shortcut relaunches BrowserActivity with the
 * URL as its intent data.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;
import com.app.nghia.webbrowser.util.DialogUtils;

class CreateShortcutCallback implements InputResultCallback {
    final BrowserActivity activity;

    CreateShortcutCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Parameters arrive here as title, url, domain; the domain is not used.
     */
    @Override
    public void onInputConfirmed(String title, String url, String domain) {
        final Intent shortcutIntent = new Intent(activity,
                BrowserActivity.class);
        shortcutIntent.setData(Uri.parse(url));
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        final Intent intent = new Intent();
        // The current tab's favicon bitmap becomes the icon when there is one; otherwise the app's
        // launcher icon resource is used.
        if (activity.currentTab != null
                && activity.currentTab.getFavicon() != null) {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                    activity.currentTab.getFavicon());
        } else {
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                    activity, R.mipmap.ic_launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        }
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // The launcher action string must match what launchers listen for; the extras set above
        // carry the icon, the target intent and the name.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        activity.sendBroadcast(intent);
        DialogUtils.showToast(
                activity, activity
                        .getResources()
                        .getString(R.string.fn));
    }
}
