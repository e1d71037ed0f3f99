/*
 * Checks the screens made of toggle rows. rowsFlipWhatTheReopenedBoxesRead is given each screen's
 * row ids and, at the same positions, their checkbox ids. The second test shows that rows flipped
 * in Advanced reach a running browser tab once it resumes. The add-ons test follows one row
 * through both install states: first to the store link, then to the browser menu's download entry.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.boxes;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.confirm;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.nextStarted;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.rowsFlipWhatTheReopenedBoxesRead;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Privacy, Advanced and Add-ons: screens of toggle rows. */
@RunWith(RobolectricTestRunner.class)
public class ToggleSettingsTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    @Test
    public void privacyAndAdvancedRowsStoreWhatTheirBoxesRead() throws Exception {
        // The two arrays pair up by index: row du goes with box dv, dw with dx, and so on.
        rowsFlipWhatTheReopenedBoxesRead(PrivacySettings.class, new int[]{R.id.du, R.id.dw},
                new int[]{R.id.dv, R.id.dx});
        rowsFlipWhatTheReopenedBoxesRead(AdvancedSettings.class, new int[]{R.id.bu, R.id.bw, R.id.by},
                new int[]{R.id.bv, R.id.bx, R.id.bz});
        // The password row applies below KitKat only
        PrivacySettings privacy = start(PrivacySettings.class, new Intent());
        assertEquals(View.GONE, (int) onMain(() -> privacy.findViewById(R.id.dy).getVisibility()));
    }

    @Test
    public void javaScriptAndCookiesTurnedOffInAdvancedReachTheTab() throws Exception {
        // buildActivity with a VIEW intent opens a tab for that URL; setup drives it through
        // create, start and resume.
        ActivityController<BrowserActivity> browser = onMain(() -> Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/"))).setup());
        WebView page = (WebView) browser.get().getCurrentView();
        // Both start enabled, so the later false values can only come from the rows.
        assertTrue(onMain(() -> page.getSettings().getJavaScriptEnabled()));
        assertTrue(CookieManager.getInstance().acceptCookie());
        AdvancedSettings advanced = start(AdvancedSettings.class, new Intent());
        // bu turns JavaScript off and by turns cookies off, as the assertions after the resume
        // require.
        click(advanced, R.id.bu);
        click(advanced, R.id.by);
        // The assertions rely on the browser applying stored values when it resumes, so pausing
        // and resuming it is what brings the changes over.
        onMain(() -> browser.pause().resume());
        assertFalse(onMain(() -> page.getSettings().getJavaScriptEnabled()));
        assertFalse(CookieManager.getInstance().acceptCookie());
        // A second click on by turns cookies back on after the next resume.
        click(advanced, R.id.by);
        onMain(() -> browser.pause().resume());
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void downloadManagerAddonToggleReachesTheMenusDownloadItem() throws Exception {
        // The installed package name. The store link asserted below names a different id, and each
        // string is checked as written.
        String addon = "com.example.downloadmanagerpro.activities";
        AddonsSettings addons = start(AddonsSettings.class, new Intent());
        // Not installed: the row offers the add-on's store page
        click(addons, R.id.bq);
        // confirm accepts the dialog that the row shows while the add-on is not installed.
        confirm();
        assertEquals("market://details?id=com.example.downloadmanager.activities",
                nextStarted(addons).getDataString());
        PackageInfo info = new PackageInfo();
        info.packageName = addon;
        // Installing the package and then starting a new AddonsSettings lets the row see the
        // add-on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        addons = start(AddonsSettings.class, new Intent());
        BrowserActivity browser = start(BrowserActivity.class, new Intent());
        String[] opened = new String[2];
        for (int i = 0; i < 2; i++) {
            // Once installed, the box starts checked, and each round flips it before the menu item
            // w is clicked. Round 0 records the off state, the VIEW_DOWNLOADS action; round 1
            // records the on state, the add-on's MainActivity.
            assertArrayEquals(new boolean[]{i == 0}, boxes(addons, R.id.br));
            click(addons, R.id.bq);
            click(browser, R.id.w);
            Intent intent = nextStarted(browser);
            // An intent with no component is recorded by its action.
            opened[i] = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        }
        assertArrayEquals(new String[]{"android.intent.action.VIEW_DOWNLOADS", addon + ".MainActivity"}, opened);
    }
}
