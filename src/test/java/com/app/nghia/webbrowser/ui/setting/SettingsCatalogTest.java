/*
 * Drives the settings screens under Robolectric. The first test follows the intents from a click
 * on the browser's a2 to SettingsCatalog, then from each of the catalog's seven rows to its
 * screen, then from GeneralSettings' ko row to BlockSettings. It starts each target with the
 * intent it received, so the creation of every screen runs too. The second test reads the name and
 * version that AboutSettings shows.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.nextStarted;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsCatalogTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    @Test
    public void settingsItemOpensTheCatalogWhoseRowsOpenEachScreen() throws Exception {
        BrowserActivity browser = start(BrowserActivity.class, new Intent());
        click(browser, R.id.a2);
        Intent intent = nextStarted(browser);
        assertEquals(SettingsCatalog.class.getName(), intent.getComponent().getClassName());
        SettingsCatalog catalog = start(SettingsCatalog.class, intent);
        // rows and screens are parallel arrays: rows[i] must start screens[i], so a row added to
        // the catalog needs an entry at the same index in both arrays.
        int[] rows = {R.id.c0, R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6};
        Class<?>[] screens = {GeneralSettings.class, SkinSettings.class, PrivacySettings.class,
                AdvancedSettings.class, AddonsSettings.class, OperationSettings.class, AboutSettings.class};
        for (int i = 0; i < rows.length; i++) {
            click(catalog, rows[i]);
            intent = nextStarted(catalog);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass turns the Class<?> into an Activity class for start, and the screen is
            // started with the intent its row produced.
            start(screens[i].asSubclass(Activity.class), intent);
        }
        GeneralSettings general = start(GeneralSettings.class, new Intent());
        click(general, R.id.ko);
        intent = nextStarted(general);
        assertEquals(BlockSettings.class.getName(), intent.getComponent().getClassName());
        start(BlockSettings.class, intent);
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        AboutSettings about = start(AboutSettings.class, new Intent());
        assertEquals(about.getString(R.string.app_name), text(about, R.id.qa));
        // The version is compared with the literal "1.0", so this line must change whenever the
        // shown version does.
        assertEquals("1.0", text(about, R.id.qb));
    }
}
