/*
 * Launches the app under Robolectric either as a launcher tap would or straight into the browser
 * with a URL. It then prints the browser screen's URL bar, tab count and loaded URL, and saves a
 * PNG of the window. Without a url property it starts SplashActivity from the package's launch
 * intent, waits for the splash to finish and reuses the intent the splash started. With one, it
 * opens BrowserActivity with an ACTION_VIEW intent. NATIVE graphics mode is what gives the drawn
 * picture real pixels.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: starts the app in its host as a launcher would,
 * prints what the browser screen holds and saves a picture of it in target/screen.png.
 * Run with: mvn test -Dtest=AppLauncher [-Durl=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The -Durl system property; empty means the normal launch path.
        String url = System.getProperty("url", "");
        Intent intent;
        if (url.isEmpty()) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.app.nghia.webbrowser");
            Activity splash = start(SplashActivity.class, launch);
            System.out.println("Screen: " + splash.getClass().getSimpleName());
            // The splash screen's java.util.Timer fires after 5 s and opens the browser
            waitFor(() -> splash.isFinishing());
            // The intent the splash passed to startActivity, recorded by its shadow, opens the
            // browser as it would on a device.
            intent = shadowOf(splash).getNextStartedActivity();
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        BrowserActivity browser = start(BrowserActivity.class, intent);
        // Waits until the current tab has a URL, so the state is not printed before the first load
        // begins.
        waitFor(() -> browser.currentTab.getCurrentUrl() != null);
        onMain(() -> {
            System.out.println("Screen: " + browser.getClass().getSimpleName());
            System.out.println("URL bar: \"" + browser.urlBar.getText() + "\" (hint \"" + browser.urlBar.getHint() + "\")");
            System.out.println("Tabs: " + browser.tabs.size());
            System.out.println("Loaded URL: " + browser.currentTab.getCurrentUrl());
            // The decor view covers the whole window, so its width and height size the picture.
            View decor = browser.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, which for a Maven run is the module
            // root.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
            return null;
        });
    }
}
