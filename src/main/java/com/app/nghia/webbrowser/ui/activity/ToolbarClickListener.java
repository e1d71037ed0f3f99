/*
 * Handles clicks on the browser's toolbar, sidebar and menu views. onClick switches on the view id
 * and calls into the shared BrowserActivity, reading or flipping its prefs, currentTab, tab lists,
 * panels and menu. Many menu items call hideMenu() before they act. Several items check for a
 * missing tab or a non-web URL and show the go toast instead. The dialogs and popups built here
 * get small listener objects that hold this listener and reach the activity through its activity
 * field.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.setting.SettingsCatalog;
import com.app.nghia.webbrowser.ui.widget.InputDialog;
import com.app.nghia.webbrowser.ui.widget.RadioPopup;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.ui.widget.snackbar.Snackbar;
import com.app.nghia.webbrowser.util.ClipboardUtils;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

class ToolbarClickListener implements View.OnClickListener {
    /**
     * The helper listeners created below receive this object and reach the activity through this
     * field, so they act on the same activity.
     */
    final BrowserActivity activity;

    ToolbarClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed reach default and are ignored. Some cases end with return rather
        // than break; both just leave onClick, since nothing follows the switch.
        switch (v.getId()) {
            case R.id.p:
                // The p and q items act directly, without calling hideMenu first.
                this.activity.exitBrowser();
                break;
            case R.id.q:
                this.activity.toggleMenu();
                break;
            case R.id.x:
                this.activity.hideMenu();
                // The copy dialog opens only for an existing tab whose URL is not internal. Its
                // positive button copies the RuleScripts message through CopyClickListener, the
                // negative one uses CopyAddressClickListener, and the neutral one has no listener.
                if (!(this.activity.currentTab == null || UrlUtils.isInternalPage(this.activity.currentTab.getCurrentUrl()))) {
                    new SimpleDialogBuilder(this.activity).create().setTitle(ResourceUtils.getString(this.activity, R.string.a2)).setMessage(ResourceUtils.getString(this.activity, R.string.hs)).setPositiveButton(ResourceUtils.getString(this.activity, R.string.gg), new CopyClickListener(this)).setNegativeButton(ResourceUtils.getString(this.activity, R.string.gd), new CopyAddressClickListener(this)).setNeutralButton(ResourceUtils.getString(this.activity, R.string.t), null).show();
                    return;
                }
                // Reached when currentTab is null or the current URL is internal.
                ClipboardUtils.copyToClipboard(this.activity, "");
                break;
            case R.id.u:
                this.activity.hideMenu();
                // showPage's second argument picks the page; the u, v, ab, ai and ah items pass 2,
                // 3, 7, 6 and 10.
                this.activity.showPage(null, 2);
                break;
            case R.id.y:
                this.activity.hideMenu();
                // The night mode pref is flipped first. The toolbar is refreshed and the z icon is
                // tinted from the new value: color p when on, m when off.
                this.activity.prefs.setNightMode(!this.activity.prefs.isNightMode());
                this.activity.refreshToolbar();
                DisplayUtils.tintViews(this.activity.prefs.isNightMode() ? ResourceUtils.getColor(this.activity, R.color.p) : ResourceUtils.getColor(this.activity, R.color.m), new ImageView[]{(ImageView) this.activity.getBrowserFrame().findViewById(R.id.z)});
                break;
            case R.id.w:
                this.activity.hideMenu();
                // The plugin route is taken when the pro or the basic download manager package is
                // both installed and enabled as a plugin in prefs. Otherwise the system downloads
                // screen opens.
                if ((DialogUtils.isPackageInstalled(this.activity, "com.example.downloadmanagerpro.activities") && this.activity.prefs.isPluginEnabled("com.example.downloadmanagerpro.activities")) || (DialogUtils.isPackageInstalled(this.activity, "com.example.downloadmanager.activities") && this.activity.prefs.isPluginEnabled("com.example.downloadmanager.activities"))) {
                    try {
                        Intent intent = new Intent();
                        String packageName = "com.example.downloadmanagerpro.activities";
                        // Pro is preferred, and the basic package is used only when pro is missing
                        // or disabled. Example: pro installed but disabled, with basic installed
                        // and enabled, gives the basic package.
                        if (!DialogUtils.isPackageInstalled(activity, "com.example.downloadmanagerpro.activities") || !activity.prefs.isPluginEnabled("com.example.downloadmanagerpro.activities")) {
                            packageName = "com.example.downloadmanager.activities";
                        }
                        // Targets the package's MainActivity by explicit class name. If it can't
                        // start, the exception is caught and printed and nothing else happens.
                        intent.setClassName(packageName, packageName + ".MainActivity");
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
                    // NEW_TASK is set on the view-downloads intent. If no activity handles it, the
                    // exception is caught and printed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case R.id.v:
                this.activity.hideMenu();
                this.activity.showPage(null, 3);
                break;
            case R.id.a1:
                // Opens panel 4 without hiding the menu first.
                BrowserActivity.openPanel(this.activity, 4);
                break;
            case R.id.a0:
                this.activity.hideMenu();
                this.activity.openPageTools();
                break;
            case R.id.ab:
                this.activity.hideMenu();
                this.activity.showPage(null, 7);
                break;
            case R.id.ae:
                this.activity.hideMenu();
                // Passes the current tab's title and URL to shareCurrentPage.
                this.activity.shareCurrentPage(this.activity.currentTab.getTitle(), this.activity.currentTab.getCurrentUrl());
                break;
            case R.id.aa:
                this.activity.hideMenu();
                // Saving needs a tab with a non-empty http URL; any other state gets the go toast.
                // Even then, the page is saved only when ensurePermissions returns true for
                // storage writes.
                if (this.activity.currentTab == null || this.activity.currentTab.getCurrentUrl().isEmpty() || !UrlUtils.isHttpUrl(this.activity.currentTab.getCurrentUrl())) {
                    DialogUtils.showToast(this.activity, ResourceUtils.getString(this.activity, R.string.go));
                    return;
                } else if (DialogUtils.ensurePermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    UrlUtils.savePage(this.activity, this.activity.currentTab.getCurrentWebView());
                }
                break;
            case R.id.a2:
                this.activity.hideMenu();
                // Settings open as the separate SettingsCatalog activity.
                this.activity.startActivity(new Intent(this.activity, SettingsCatalog.class));
                break;
            case R.id.a3:
                // Cycles through the three modes shown in the mode label
                TextView modeText = (TextView) this.activity.getRootView().findViewById(R.id.a4);
                // With ad blocking on, a press turns ad blocking and JavaScript off.
                // Otherwise, a press with JavaScript on enables ad blocking, and a press with
                // JavaScript off enables JavaScript.
                if (this.activity.prefs.isAdBlockEnabled()) {
                    this.activity.prefs.setAdBlock(false);
                    this.activity.prefs.setJavaScript(false);
                    modeText.setText(this.activity.getResources().getString(R.string.co));
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.co));
                } else if (this.activity.prefs.isJavaScriptEnabled()) {
                    this.activity.prefs.setAdBlock(true);
                    modeText.setText(this.activity.getResources().getString(R.string.cn));
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.cn));
                } else {
                    this.activity.prefs.setJavaScript(true);
                    modeText.setText(this.activity.getResources().getString(R.string.cp));
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.cp));
                }
                // applyPreferences runs once after whichever branch ran. Trace: start with ad
                // block off and JavaScript on. One press gives ad block on (cn), the next turns
                // both off (co), and the next turns JavaScript on (cp), which brings it back to
                // the start.
                this.activity.applyPreferences();
                break;
            case R.id.a5:
                this.activity.hideMenu();
                // Desktop mode is flipped, the a6 icon is tinted p when on and m when off, prefs
                // are applied, and the tab is reloaded only if one exists.
                this.activity.prefs.setDesktopMode(!this.activity.prefs.isDesktopMode());
                DisplayUtils.tintViews(this.activity.prefs.isDesktopMode() ? ResourceUtils.getColor(this.activity, R.color.p) : ResourceUtils.getColor(this.activity, R.color.m), new ImageView[]{(ImageView) this.activity.getRootView().findViewById(R.id.a6)});
                this.activity.applyPreferences();
                if (this.activity.currentTab != null) {
                    this.activity.currentTab.reloadPage();
                }
                break;
            case R.id.a7:
                this.activity.hideMenu();
                // The pref is flipped before applyFullScreen is called. The a8 icon is then tinted
                // from the new value.
                this.activity.prefs.setFullScreen(!this.activity.prefs.isFullScreen());
                this.activity.applyFullScreen();
                DisplayUtils.tintViews(this.activity.prefs.isFullScreen() ? ResourceUtils.getColor(this.activity, R.color.p) : ResourceUtils.getColor(this.activity, R.color.m), new ImageView[]{(ImageView) this.activity.getRootView().findViewById(R.id.a8)});
                break;
            case R.id.an:
                this.activity.hideMenu();
                // The snackbar's action runs ReloadClickListener, which calls reload().
                new Snackbar(this.activity, ResourceUtils.getString(this.activity, R.string.g9), ResourceUtils.getString(this.activity, R.string.u), new ReloadClickListener(this), null);
                break;
            case R.id.ao:
                this.activity.hideMenu();
                this.activity.prefs.setReaderMode(!this.activity.prefs.isReaderMode());
                // The flip and applyChanges with code 3 both happen before the branch, so the
                // final tint also uses the new state.
                this.activity.prefs.applyChanges(new int[]{3});
                // The pref is already flipped here, so this branch tests the new state. When
                // reader mode turns off, the bars come back, and the user is asked to reload if
                // online and only sees the cs toast if offline.
                if (this.activity.prefs.isReaderMode()) {
                    // Turning reader mode on hides the au view in the sidebar and the b7 view in
                    // the toolbar.
                    DisplayUtils.hideView(this.activity.sidebar.findViewById(R.id.au));
                    DisplayUtils.hideView(this.activity.toolbar.findViewById(R.id.b7));
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.ct));
                } else if (this.activity.isOnline()) {
                    this.activity.refreshToolbar();
                    // Confirming runs reload() and then shows the same cs toast as the offline
                    // branch.
                    DialogUtils.showConfirmDialog(this.activity, ResourceUtils.getString(this.activity, R.string.h3), ResourceUtils.getString(this.activity, R.string.h2), new RetryWithToastListener(this));
                } else {
                    this.activity.refreshToolbar();
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.cs));
                }
                // The ao menu item is tinted p while reader mode is on and m while it is off.
                DisplayUtils.tintViews(this.activity.prefs.isReaderMode() ? ResourceUtils.getColor(this.activity, R.color.p) : ResourceUtils.getColor(this.activity, R.color.m), new ImageView[]{(ImageView) this.activity.menuView.findViewById(R.id.ao)});
                break;
            case R.id.ag:
                this.activity.hideMenu();
                // View source runs only for http URLs; other URLs get the go toast.
                if (UrlUtils.isHttpUrl(this.activity.currentTab.getCurrentUrl())) {
                    DialogUtils.showToast(this.activity, ResourceUtils.getString(this.activity, R.string.fq));
                    // The script escapes every '</textarea>' in the page markup so that tag cannot
                    // close the textarea that displays the source.
                    this.activity.currentTab.loadUrl("javascript:s=document.documentElement.outerHTML.replace(/<\\/textarea>/g, '&lt;/textarea&gt;');a=window.open('');a.document.write(\"<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1, user-scalable=no, minimal-ui'><title>Source</title><style type='text/css'>* {padding: 0; margin: 0}</style></head><body><textarea style='width: 100%;height: 100%;outline: none; border: 0; margin: 0; padding: 5px 10px;'>\" + s + \"</textarea></body></html>\");a.focus()");
                    return;
                }
                DialogUtils.showToast(this.activity, ResourceUtils.getString(this.activity, R.string.go));
                break;
            case R.id.ai:
                this.activity.hideMenu();
                // currentTabId is updated from getTabId() only for non-local URLs. On local
                // pages the previous id is kept.
                if (!UrlUtils.isLocalUrl(this.activity, this.activity.currentTab.getCurrentUrl())) {
                    this.activity.currentTabId = this.activity.currentTab.getTabId();
                }
                int index = this.activity.tabIds.indexOf(this.activity.currentTabId);
                // indexOf returns -1 for an unknown id. Panel 6 opens only for a known tab whose
                // resource log is not empty.
                if (index < 0 || this.activity.tabs.get(index) == null || this.activity.tabs.get(index).getResourceLog().isEmpty()) {
                    // This showToast overload takes the string resource id directly.
                    DialogUtils.showToast(this.activity, R.string.iq);
                } else {
                    this.activity.showPage(null, 6);
                }
                break;
            case R.id.ah:
                this.activity.hideMenu();
                // Updates currentTabId the same way as the ai case.
                if (!UrlUtils.isLocalUrl(this.activity, this.activity.currentTab.getCurrentUrl())) {
                    this.activity.currentTabId = this.activity.currentTab.getTabId();
                }
                int tabIndex = this.activity.tabIds.indexOf(this.activity.currentTabId);
                // Same lookup as above, but this checks the media log and opens panel 10.
                if (tabIndex < 0 || this.activity.tabs.get(tabIndex) == null || this.activity.tabs.get(tabIndex).getMediaLog().isEmpty()) {
                    // The toast text is the ir string followed by the iz string.
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.ir) + this.activity.getResources().getString(R.string.iz));
                } else {
                    this.activity.showPage(null, 10);
                }
                break;
            case R.id.aj:
                // Opening in an external app needs a tab whose URL is not local. This item does
                // not hide the menu.
                if (this.activity.currentTab != null && !UrlUtils.isLocalUrl(this.activity, this.activity.currentTab.getCurrentUrl())) {
                    ClipboardUtils.openWithExternalApp(this.activity, this.activity.currentTab.getCurrentUrl());
                    break;
                }
                DialogUtils.showToast(this.activity, ResourceUtils.getString(this.activity, R.string.go));
                break;
            case R.id.ac:
                this.activity.hideMenu();
                this.activity.focusUrlBar();
                break;
            case R.id.ad:
                // The screenshot popup opens only when ensurePermissions returns true, and it
                // passes -1 as the checked position. The search engine popup passes the stored
                // index instead.
                if (DialogUtils.ensurePermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    // The two items are positions 0 and 1. ScreenshotModeListener turns them into
                    // SaveScreenshotTask's false and true flags.
                    new RadioPopup(this.activity).build().setItems(new String[]{this.activity.getResources().getString(R.string.ec), this.activity.getResources().getString(R.string.ea)}, -1, new ScreenshotModeListener(this)).showAnchored(this.activity.getRootView().findViewById(R.id.ad));
                }
                break;
            case R.id.a_:
                this.activity.hideMenu();
                // The link dialog needs a tab, a non-null URL and a non-local URL. Otherwise the
                // press only hides the menu.
                if (!(this.activity.currentTab == null || this.activity.currentTab.getCurrentUrl() == null || UrlUtils.isLocalUrl(this.activity, this.activity.currentTab.getCurrentUrl()))) {
                    DialogUtils.showLinkDialog(this.activity, this.activity.currentTab.getCurrentUrl(), this.activity.getResources().getString(R.string.fk));
                }
                break;
            case R.id.af:
                // Translation needs an existing tab with an http URL; otherwise the go toast shows
                // and no popup opens.
                if (this.activity.currentTab == null || !UrlUtils.isHttpUrl(this.activity.currentTab.getCurrentUrl())) {
                    DialogUtils.showToast(this.activity, ResourceUtils.getString(this.activity, R.string.go));
                    return;
                } else {
                    // The third label depends on DialogUtils.isChinese(). TranslateListener receives
                    // the picked position, from 0 to 2.
                    new RadioPopup(this.activity).build().setItems(new String[]{ResourceUtils.getString(this.activity, R.string.gu), "English", DialogUtils.isChinese() ? "文言文" : "中文"}, -1, new TranslateListener(this)).showAnchored(this.activity.getRootView().findViewById(R.id.af));
                }
                break;
            case R.id.at:
            case R.id.b6:
                // Home, forward and back are each reachable from two ids.
                this.activity.navigateHome();
                break;
            case R.id.as:
            case R.id.b5:
                this.activity.goForward();
                break;
            case R.id.ar:
            case R.id.b4:
                this.activity.goBack();
                break;
            case R.id.ap:
                // Opens a new tab with a null URL, then hides the tab panel with GONE.
                this.activity.openNewTab(true, null);
                this.activity.tabPanel.setVisibility(View.GONE);
                break;
            case R.id.aw:
            case R.id.b9:
                // If the panel is INVISIBLE, this press does nothing.
                if (this.activity.toolbarState == 0) {
                    this.activity.navigateHome();
                    return;
                } else if (this.activity.menuView.getVisibility() == View.GONE) {
                    BrowserActivity.openPanel(this.activity, 0);
                    return;
                } else if (this.activity.menuView.getVisibility() == View.VISIBLE) {
                    this.activity.hideMenu();
                    return;
                } else {
                    return;
                }
            case R.id.ax:
            case R.id.b_:
                // Hides the menu when it is VISIBLE and opens panel 3 otherwise. Unlike the aw
                // case, INVISIBLE also opens the panel here.
                if (this.activity.menuView.getVisibility() == View.VISIBLE) {
                    this.activity.hideMenu();
                } else {
                    BrowserActivity.openPanel(this.activity, 3);
                }
                break;
            case R.id.a9:
                this.activity.toggleTabs();
                break;
            case R.id.b2:
                // With the URL bar focused, b2 opens the search engine popup checked at the stored
                // engine index. Otherwise it only focuses the bar.
                if (this.activity.urlBar.hasFocus()) {
                    new RadioPopup(this.activity).build().setItemsFromResource(R.array.a, this.activity.prefs.getSearchEngineIndex(), new SearchEngineChangeListener(this)).showAnchored(this.activity.toolbar.findViewById(R.id.b2));
                    return;
                } else {
                    this.activity.focusUrlBar();
                    return;
                }
            case R.id.b3:
                if (this.activity.urlBar.hasFocus()) {
                    // The bar's text is trimmed before the search; for example, "  cats " is
                    // searched as "cats".
                    BrowserActivity.searchInput(this.activity, this.activity.urlBar.getText().toString().trim());
                    return;
                } else if (this.activity.currentTab != null) {
                    // The QR action needs isSpecialPage(..., 8) to pass and the QR plugin to be
                    // installed and enabled. Otherwise the button stops a loading page (progress
                    // below 100) or reloads a finished one.
                    if (UrlUtils.isSpecialPage(this.activity, this.activity.currentTab.getCurrentUrl(), 8) && DialogUtils.isPackageInstalled(this.activity, "mark.qrcode") && this.activity.prefs.isPluginEnabled("mark.qrcode")) {
                        UrlUtils.showQrCode(this.activity);
                        return;
                    } else if (this.activity.currentTab.getProgress() < 100) {
                        this.activity.currentTab.stopLoading();
                        return;
                    } else {
                        this.activity.currentTab.reloadPage();
                        return;
                    }
                } else {
                    // With no tab and an unfocused URL bar, the press does nothing.
                    return;
                }
            default:
                break;
        }
    }
}
