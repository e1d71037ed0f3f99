/*
 * Checks the clipboard sharing path. A message built by RuleScripts is copied to the clipboard,
 * and when BrowserActivity starts or resumes it shows a dialog for that text. Confirming with f3
 * then opens the page, stores the rule in BlockDatabase, or stores the script in that database's
 * bookmarks table. message reads er, the dialog's text. Stored rows are polled with waitFor
 * instead of being read at once.
 */
package com.app.nghia.webbrowser.util;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;
import com.app.nghia.webbrowser.ui.setting.BlockSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        ClipboardUtils.copyToClipboard(app, "Look: " + RuleScripts.buildUrlMessage(app, page));
        BrowserActivity browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank")));
        Dialog open = onMain(ShadowDialog::getLatestDialog);
        assertEquals(browser.getString(R.string.hg, page), message(open));
        // After the offer is shown, the clipboard must be empty.
        assertEquals("", onMain(() -> DialogUtils.getClipboardText(browser)));
        onMain(() -> open.findViewById(R.id.f3).performClick());
        // Confirming starts a new BrowserActivity with the page as its data.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(page, started.getDataString());
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void ruleAndScriptConfirmedOnTheBrowserAreStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardUtils.copyToClipboard(app, RuleScripts.buildKeyValueMessage(app, "ads", "ads.test"));
        ActivityController<BrowserActivity> browser = onMain(() -> Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"))).setup());
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.f3).performClick());
        BlockDatabase database = new BlockDatabase(app);
        // Exactly one entry is expected; waitFor polls until it is there.
        waitFor(() -> database.loadEntries().size() == 1);
        BlockSettings rules = start(BlockSettings.class, new Intent());
        // The first item of BlockSettings' e5 list must be the stored rule, named ads.
        assertEquals("ads", onMain(() -> ((VisitedSite) ((ListView) rules.findViewById(R.id.e5)).getItemAtPosition(0)).getName()));
        // A script shared the same way, confirmed when the browser comes back
        String script = RuleScripts.base64Encode("document.title='x';");
        String json = new JSONObject().put("example.org", script).toString();
        // The message wraps Base64 of a JSON object that maps a site to its Base64 script,
        // URL-encoded inside samplescript{...}.
        ClipboardUtils.copyToClipboard(app, "samplescript{" + RuleScripts.urlEncode(RuleScripts.base64Encode(json)) + "}");
        // Resuming the same browser is what brings the new clipboard text up as a dialog.
        onMain(() -> browser.pause().resume());
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.f3).performClick());
        String[] data = new String[1];
        waitFor(() -> {
            // The script is expected in bookmarks with the site as title and the still-encoded
            // script as data; the assertion compares data with script, not with the plain code.
            try (Cursor row = database.getReadableDatabase().rawQuery("SELECT data FROM bookmarks WHERE title = ?", new String[]{"example.org"})) {
                return row.moveToFirst() && (data[0] = row.getString(0)) != null;
            }
        });
        assertEquals(script, data[0]);
        database.close();
    }
}
