/*
 * Checks that SkinSettings stores each choice in prefs() and rebuilds the start page that its
 * WebView previews. previewPage reads the preview's current URL as a file path and returns that
 * file's text, so every page assertion is a substring check on the generated HTML. pickImage
 * answers the chooser intent that a row started with an image URI, the way a picker app would.
 * Each test changes rows through ScreenDriver's choose, input and click, then reads back both the
 * stored value and the page.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.choose;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.input;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.nextStarted;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SkinSettingsTest {

    /**
     * Opened fresh in openSkin before each test; tests that need other stored values set them
     * first and start a second SkinSettings.
     */
    private SkinSettings skin;

    @Before
    public void openSkin() throws Exception {
        freshSingletons();
        skin = start(SkinSettings.class, new Intent());
    }

    /** The start page the preview shows now. */
    private String previewPage() throws Exception {
        // This only works while the preview loads a local file, because the URL's path is read
        // straight from disk.
        String url = onMain(() -> skin.webView.getUrl());
        return new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
    }

    /** Picks the image of a picker that the row's choice started. */
    private void pickImage(String path) throws Exception {
        pickImage(Uri.fromFile(new File(path)));
    }

    private void pickImage(Uri image) throws Exception {
        // Takes the next intent the screen started; it must be a chooser, or the row opened
        // something other than a picker.
        Intent picker = nextStarted(skin);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Delivers the chooser's result to the screen: RESULT_OK, with the image URI as the data.
        onMain(() -> shadowOf(skin).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image)));
    }

    @Test
    public void headerChooserStoresTheHeaderTheStartPageShows() throws Exception {
        // Choice 2 of e8 asks for HTML, which input types in; the page must then carry that HTML
        // and no longer the logo.
        choose(skin, R.id.e8, 2);
        input("<b>Hello</b>");
        assertEquals(2, prefs().getSkinLayout());
        assertTrue(previewPage().contains("<b>Hello</b>") && !previewPage().contains("logo.png"));
        // Choice 4 stores "<br>" as the custom HTML, so the earlier HTML drops out of the page.
        choose(skin, R.id.e8, 4);
        assertEquals("<br>", prefs().getCustomHtml());
        assertFalse(previewPage().contains("Hello"));
        // Choice 1 starts the picker; the chosen file's path ends up in an img tag on the page.
        choose(skin, R.id.e8, 1);
        pickImage("/pics/head.png");
        assertEquals(1, prefs().getSkinLayout());
        assertTrue(previewPage().contains("/pics/head.png\"></img>"));
        // A document whose id names no type (the downloads provider's) has no path: the logo shows
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        // Registering a provider for the downloads authority with the documents-provider intent
        // filter lets DocumentsContract treat the picked URI as a document URI.
        shadowOf(skin.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(skin.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        choose(skin, R.id.e8, 1);
        pickImage(DocumentsContract.buildDocumentUri(downloads.authority, "42"));
        // head.png must be gone as well, so a pick without a path does not keep the previous
        // image.
        assertTrue(previewPage().contains("logo.png") && !previewPage().contains("head.png"));
        // Choice 0 goes back to the logo layout.
        choose(skin, R.id.e8, 0);
        assertEquals(0, prefs().getSkinLayout());
        assertTrue(previewPage().contains("logo.png") && !previewPage().contains("head.png"));
    }

    @Test
    public void backgroundChooserStoresOrClearsTheImage() throws Exception {
        // Choice 1 of e9 picks a background image. Choice 0 clears the image to an empty string
        // and sets the colour to -1.
        choose(skin, R.id.e9, 1);
        pickImage("/pics/back.png");
        assertEquals("/pics/back.png", prefs().getBackgroundImage());
        assertTrue(previewPage().contains("/pics/back.png"));
        choose(skin, R.id.e9, 0);
        assertEquals("", prefs().getBackgroundImage());
        assertEquals(-1, prefs().getBackgroundColor());
        assertFalse(previewPage().contains("back.png"));
    }

    @Test
    public void fontStyleOrACustomFontIsWhatTheStartPageUses() throws Exception {
        // Preset 3 of e_ becomes monospace in the page's CSS.
        choose(skin, R.id.e_, 3);
        assertEquals(3, prefs().getFontStyle());
        assertTrue(previewPage().contains("font-family:monospace"));
        click(skin, R.id.eb);
        // Clicking el in the dialog that eb opens leads to a name input. A typed name is stored
        // with font style 99 and appears quoted in font-family.
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.el).performClick());
        input("Fancy");
        assertEquals(99, prefs().getFontStyle());
        assertTrue(previewPage().contains("font-family:'Fancy'"));
        // A preset's name is no custom font
        click(skin, R.id.eb);
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.el).performClick());
        // Typing the name at index 1 of R.array.f must leave the stored font name at Fancy.
        input(skin.getResources().getStringArray(R.array.f)[1]);
        assertEquals("Fancy", prefs().getFontName());
    }

    @Test
    public void sizeDialogStoresTheBarsPositionsAndItsToggle() throws Exception {
        click(skin, R.id.eb);
        onMain(() -> {
            View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.eg).getRootView();
            // Each pair is a bar id and a position. onStopTrackingTouch is called by hand because
            // setProgress fires only onProgressChanged, and the stored values are checked after
            // the stop.
            for (int[] bar : new int[][]{{R.id.ei, 20}, {R.id.ek, 70}}) {
                SeekBar seekBar = dialog.findViewById(bar[0]);
                seekBar.setProgress(bar[1]);
                shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            }
            // The eg click must also turn bold on. The click at the end turns it off again, which
            // removes "bold" from the page.
            return dialog.findViewById(R.id.eg).performClick();
        });
        assertEquals(20, prefs().getSkinSize());
        assertEquals(70, prefs().getSkinWidth());
        assertTrue(prefs().isSkinBold());
        // The dialog's ej text and eh box must show the stored size and bold.
        assertEquals("20", onMain(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ej)).getText().toString()));
        assertTrue(onMain(() -> ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.eh)).isChecked()));
        // Size 20 becomes font-size:20px and width 70 becomes width:70% in the page.
        assertTrue(previewPage().contains("font-size:20px;font-weight:bold") && previewPage().contains("width:70%"));
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.eg).performClick());
        assertFalse(previewPage().contains("bold"));
    }

    @Test
    public void titleBarColourFollowsThePreview() throws Exception {
        // Set before start, so the new SkinSettings reads these values when it is created.
        prefs().setCustomHtml("<b>Hello</b>");
        prefs().setThemeColor(0xFF202020);
        SkinSettings dark = start(SkinSettings.class, new Intent());
        WebView preview = dark.webView;
        // onPageFinished is called by hand because Robolectric loads nothing; idleFor then lets
        // 500 ms of main-looper time pass before the colour is read.
        onMain(() -> shadowOf(preview).getWebViewClient().onPageFinished(preview, preview.getUrl()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric's page is blank: white
        int colour = onMain(() -> DisplayUtils.getPageColor(preview));
        assertEquals(colour, prefs().getThemeColor());
        assertEquals(colour, (int) onMain(() -> ((ColorDrawable) dark.findViewById(R.id.bh).getBackground()).getColor()));
        // The stored 0xFF202020 must have been replaced, so the theme colour follows the page
        // rather than the earlier stored value.
        assertNotEquals(0xFF202020, colour);
    }

    @Test
    public void resetRowReturnsTheHomePageToTheStartPage() throws Exception {
        // A home page other than about:home makes ec visible; clicking ee must restore about:home
        // and hide ec.
        prefs().setHomePage("http://home.test");
        SkinSettings reopened = start(SkinSettings.class, new Intent());
        assertEquals(View.VISIBLE, (int) onMain(() -> reopened.findViewById(R.id.ec).getVisibility()));
        click(reopened, R.id.ee);
        assertEquals("about:home", prefs().getHomePage());
        assertEquals(View.GONE, (int) onMain(() -> reopened.findViewById(R.id.ec).getVisibility()));
    }
}
