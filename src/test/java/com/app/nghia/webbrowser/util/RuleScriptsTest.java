package com.app.nghia.webbrowser.util;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RuleScriptsTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    private static String message(Dialog dialog) throws Exception {
        return onMain(() -> ((TextView) dialog.findViewById(R.id.er)).getText().toString());
    }

    @Test
    public void sharedPageComesBackFromTheClipboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String page = "https://example.com/a page?x=1";
        // A share text copied elsewhere is offered when the browser comes to the front
        ClipboardUtils.copyToClipboard(app, "Look: " + RuleScripts.buildLoadUrl(app, page));
        BrowserActivity browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank")));
        Dialog open = onMain(ShadowDialog::getLatestDialog);
        assertEquals(browser.getString(R.string.hg, page), message(open));
        assertEquals("", onMain(() -> DialogUtils.getClipboardText(browser)));
        onMain(() -> open.findViewById(R.id.f3).performClick());
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(page, started.getDataString());
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
    }
}
