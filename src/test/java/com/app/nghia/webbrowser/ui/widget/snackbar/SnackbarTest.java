package com.app.nghia.webbrowser.ui.widget.snackbar;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser screen's mode prompt: a message with an action and a dismiss listener. */
@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        freshSingletons();
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the browser with its prompt due and taps the snackbar's button once it shows. */
    private void tapPrompt(int button) throws Exception {
        prefs.setPromptEnabled(true);
        prefs.setBrowserMode(0);
        Activity browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank")));
        waitFor(() -> browser.findViewById(R.id.snackbar_text) != null && browser.findViewById(R.id.snackbar_text).isShown());
        assertEquals(browser.getString(R.string.lm), onMain(() -> ((TextView) browser.findViewById(R.id.snackbar_text)).getText().toString()));
        onMain(() -> browser.findViewById(button).performClick());
    }

    @Test
    public void actionRunsItsListenerAndCloseRunsTheDismissListener() throws Exception {
        try {
            tapPrompt(R.id.snackbar_action);
            assertEquals(2, prefs.getBrowserMode());
            assertFalse(prefs.isPromptEnabled());
            tapPrompt(R.id.snackbar_close);
            waitFor(() -> !prefs.isPromptEnabled());
            assertEquals(0, prefs.getBrowserMode());
        } finally {
            prefs.setPromptEnabled(true);
            prefs.setBrowserMode(0);
        }
    }
}
