/*
 * Opens the browser on a fixed page, takes its web view's WebChromeClient and WebViewClient from
 * the Robolectric shadow, and calls their callbacks directly as the web engine would. Each
 * callback shows a dialog; answer() runs the callback on the main thread and then, in a second
 * main-thread task, optionally fills a text field and clicks a button of ShadowDialog's latest
 * dialog. Every reply (confirm, grant, proceed, resend) is appended to the shared answers list, so
 * a test asserts the whole sequence of replies, in order, as one string.
 */
package com.app.nghia.webbrowser.ui.listener;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.ScriptTemplates;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;
import com.app.nghia.webbrowser.util.RuleScripts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The page's own dialogs, raised by calling the tab's clients as the engine would. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    private static final String PAGE = "https://example.com/page";

    private BrowserActivity browser;
    private WebView view;
    private WebChromeClient chrome;
    private WebViewClient client;
    /** What the app answered, in order. */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        freshSingletons();
        // The VIEW intent makes the first tab open PAGE.
        browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        view = onMain(() -> (WebView) browser.getCurrentView());
        chrome = shadowOf(view).getWebChromeClient();
        client = shadowOf(view).getWebViewClient();
    }

    /** Makes the engine's call on the main thread, then types text into field (0: none) and clicks button. */
    private void answer(Callable<?> engineCall, int field, String text, int button) throws Exception {
        onMain(engineCall);
        // A separate task from the callback, so the dialog exists before it is looked up.
        onMain(() -> {
            // Resource ids are never 0, so 0 can mark "no field to fill".
            if (field != 0) {
                ((TextView) ShadowDialog.getLatestDialog().findViewById(field)).setText(text);
            }
            return ShadowDialog.getLatestDialog().findViewById(button).performClick();
        });
    }

    /** A script's waiting dialog call; confirm() reports to the receiver, cancel() to the shadow. */
    private JsPromptResult script() {
        // getStringResult stays null unless a prompt was confirmed with text, which is why alert
        // and confirm record "confirm null".
        return new JsPromptResult(result -> answers.add("confirm " + ((JsPromptResult) result).getStringResult()));
    }

    @Test
    public void alertOkConfirms() throws Exception {
        JsResult alert = script();
        answer(() -> chrome.onJsAlert(view, PAGE, "Hello", alert), 0, null, R.id.f3);
        assertEquals("[confirm null]", answers.toString());
    }

    @Test
    public void confirmOkConfirmsAndCancelCancels() throws Exception {
        JsResult ok = script(), cancel = script();
        answer(() -> chrome.onJsConfirm(view, PAGE, "Sure?", ok), 0, null, R.id.f3);
        answer(() -> chrome.onJsConfirm(view, PAGE, "Sure?", cancel), 0, null, R.id.f5);
        // Only one entry: the cancelled result never reaches the receiver, and its cancellation
        // shows on the shadow instead.
        assertEquals("[confirm null]", answers.toString());
        assertTrue(shadowOf(cancel).wasCancelled());
        assertFalse(shadowOf(ok).wasCancelled());
    }

    @Test
    public void promptConfirmsTheTypedText() throws Exception {
        // The page's default "Bob" is overwritten with "Ann" before the button is clicked, so the
        // recorded text is the typed one.
        answer(() -> chrome.onJsPrompt(view, PAGE, "Name?", "Bob", script()), R.id.f6, "Ann", R.id.f3);
        assertEquals("[confirm Ann]", answers.toString());
        // The question shows above the field, which holds the page's default value
        assertEquals("Name?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.er)).getText().toString());
    }

    @Test
    public void leavePageConfirmsOrStays() throws Exception {
        JsResult leave = script(), stay = script();
        answer(() -> chrome.onJsBeforeUnload(view, PAGE, "Unsaved", leave), 0, null, R.id.f3);
        answer(() -> chrome.onJsBeforeUnload(view, PAGE, "Unsaved", stay), 0, null, R.id.f5);
        assertEquals("[confirm null]", answers.toString());
        assertTrue(shadowOf(stay).wasCancelled());
    }

    @Test
    public void geolocationAllowOrDenyAnswersTheSite() throws Exception {
        // Records origin, allow and retain for each reply.
        GeolocationPermissions.Callback site = (origin, allow, retain) ->
                answers.add(origin + " " + allow + " " + retain);
        // Without the app's location permission an Allow asks for it and is not remembered
        answer(() -> { chrome.onGeolocationPermissionsShowPrompt(PAGE, site); return null; }, 0, null, R.id.f3);
        assertEquals(browser.getString(R.string.bt), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.f1)).getText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(() -> { chrome.onGeolocationPermissionsShowPrompt(PAGE, site); return null; }, 0, null, R.id.f3);
        answer(() -> { chrome.onGeolocationPermissionsShowPrompt(PAGE, site); return null; }, 0, null, R.id.f5);
        // Traced: the first Allow, given without the app's permission, answers false false; after
        // the permission is granted Allow answers true true; Deny answers false true, so a denial
        // is remembered.
        assertEquals("[" + PAGE + " false false, " + PAGE + " true true, " + PAGE + " false true]", answers.toString());
    }

    @Test
    public void webPermissionIsGrantedOrDenied() throws Exception {
        // The app holds the camera permission, so an Allow can pass the page's video-capture
        // resource on; grant joins the granted resources with commas.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(() -> { chrome.onPermissionRequest(new Request()); return null; }, 0, null, R.id.f3);
        answer(() -> { chrome.onPermissionRequest(new Request()); return null; }, 0, null, R.id.f5);
        assertEquals("[grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE + ", deny]", answers.toString());
    }

    @Test
    public void sslErrorProceedsOrCancelsAndOnlyThisDeviceProceedsAtOnce() throws Exception {
        SslCertificate certificate = new SslCertificate("self", "self", "", "");
        // The host of the failing address decides, not the page shown
        onMain(() -> { client.onReceivedSslError(view, new Ssl(), new SslError(SslError.SSL_UNTRUSTED, certificate, "https://localhost:8443/")); return null; });
        assertEquals("[proceed]", answers.toString());
        assertNull(ShadowDialog.getLatestDialog());
        // A host of the local network, or a name that only starts like a loopback address, is asked about
        for (String lan : new String[]{"https://192.168.1.1/", "https://127.example.net/"}) {
            // Both addresses bring up a dialog, and each is answered with the button that cancels.
            answer(() -> { client.onReceivedSslError(view, new Ssl(), new SslError(SslError.SSL_UNTRUSTED, certificate, lan)); return null; }, 0, null, R.id.f5);
        }
        SslError error = new SslError(SslError.SSL_UNTRUSTED, certificate, "https://example.net/");
        answer(() -> { client.onReceivedSslError(view, new Ssl(), error); return null; }, 0, null, R.id.f3);
        answer(() -> { client.onReceivedSslError(view, new Ssl(), error); return null; }, 0, null, R.id.f5);
        assertEquals("[proceed, cancel, cancel, proceed, cancel]", answers.toString());
    }

    @Test
    public void formResubmissionResendsOrNot() throws Exception {
        // Messages bound to a main-looper Handler run their Runnable when sent; the first message
        // is the don't-resend one and the second the resend one, as onFormResubmission takes them.
        Handler engine = new Handler(Looper.getMainLooper());
        answer(() -> { client.onFormResubmission(view, Message.obtain(engine, () -> answers.add("keep")),
                Message.obtain(engine, () -> answers.add("resend"))); return null; }, 0, null, R.id.f3);
        answer(() -> { client.onFormResubmission(view, Message.obtain(engine, () -> answers.add("keep")),
                Message.obtain(engine, () -> answers.add("resend"))); return null; }, 0, null, R.id.f5);
        // The chosen message is sent, not run inline, so this waits until both Runnables have run.
        waitFor(() -> answers.size() == 2);
        assertEquals("[resend, keep]", answers.toString());
    }

    @Test
    public void greasyForkUserScriptIsStoredUnderTheTypedName() throws Exception {
        // A .user.js address on the site the client checks is expected to bring up a name prompt
        // when the page starts.
        String url = "https://greasyfork.org/scripts/1-tidy/code/tidy.user.js";
        answer(() -> { client.onPageStarted(view, url, null); return null; }, R.id.f6, "Tidy", R.id.f3);
        // The script is saved in the background, so the test opens its own BlockDatabase and polls
        // for the row.
        BlockDatabase database = new BlockDatabase(browser);
        String[] data = new String[1];
        waitFor(() -> {
            try (Cursor row = database.getReadableDatabase().rawQuery("SELECT data FROM bookmarks WHERE title = ?", new String[]{"Tidy"})) {
                // The one-element array carries the column out of the lambda, which can only
                // capture effectively final locals.
                return row.moveToFirst() && (data[0] = row.getString(0)) != null;
            }
        });
        database.close();
        // The stored data is the template built for this URL, base64-encoded.
        assertEquals(RuleScripts.base64Encode(ScriptTemplates.forUrl(url)), data[0]);
    }

    @Test
    public void fileChooserHandsThePickedFileOrNothingToThePage() throws Exception {
        // First a picked content URI with RESULT_OK, then no data with RESULT_CANCELED.
        for (Intent picked : new Intent[]{new Intent().setData(Uri.parse("content://files/1")), null}) {
            onMain(() -> chrome.onShowFileChooser(view, files -> answers.add(Arrays.toString(files)), new Chooser()));
            // The chooser intent the client started for a result is fed straight back to the
            // activity with the result, as the system would.
            onMain(() -> shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivityForResult().intent,
                    picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked));
        }
        // The page's callback gets an array with the picked URI, then null for the cancelled pick.
        assertEquals("[[content://files/1], null]", answers.toString());
    }

    /** The engine's parameters of a page's file input. */
    private static final class Chooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[0]; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
    }

    /** A page's request for the camera. */
    private final class Request extends PermissionRequest {
        @Override public Uri getOrigin() { return Uri.parse(PAGE); }
        @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { answers.add("grant " + String.join(",", resources)); }
        @Override public void deny() { answers.add("deny"); }
    }

    /** The engine's handler of a certificate error. */
    private final class Ssl extends SslErrorHandler {
        @Override public void proceed() { answers.add("proceed"); }
        @Override public void cancel() { answers.add("cancel"); }
    }
}
