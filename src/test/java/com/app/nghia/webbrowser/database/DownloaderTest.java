package com.app.nghia.webbrowser.database;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.activity.BrowserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Base64;

/** Downloads started from a page of the browser screen: the file-name dialog, then DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private BrowserActivity browser;
    private WebView web;
    private DownloadManager manager;

    @Before
    public void openBrowser() throws Exception {
        // Cleared before the activity starts, so preferences such as the download folder cannot
        // carry over from another test.
        freshSingletons();
        // Storage is mounted by default; the unmounted test overrides this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        browser = start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank")));
        web = onMain(() -> (WebView) browser.getCurrentView());
        manager = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The page's download event, as the engine sends it; returns the dialog it opens. */
    private Dialog pageDownload() throws Exception {
        return onMain(() -> {
            // 2048 is the content length. The dialog shows it as 2.0 KB, and because the length is
            // known no probe starts.
            shadowOf(web).getDownloadListener().onDownloadStart("https://example.com/files/report.pdf",
                    "UA", null, "application/pdf", 2048);
            // The latest dialog is the file-name dialog just opened.
            return ShadowDialog.getLatestDialog();
        });
    }

    private static String text(Dialog dialog, int id) throws Exception {
        return onMain(() -> ((TextView) dialog.findViewById(id)).getText().toString());
    }

    private ShadowDownloadManager.ShadowRequest enqueued() throws Exception {
        // The request may arrive after the click returns, so the test waits until exactly one is
        // recorded.
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        return shadowOf(shadowOf(manager).getRequest(0));
    }

    @Test
    public void pageDownloadAsksTheNameAndEnqueuesItIntoTheDownloadFolder() throws Exception {
        // The folder preference sets the destination subfolder checked at the end.
        AppPreferences.getInstance(browser).setDownloadFolder(Environment.DIRECTORY_DOCUMENTS);
        Dialog dialog = pageDownload();
        assertEquals("report.pdf", text(dialog, R.id.f6));
        // formatSize(2048) gives unit 1, and 2048 / 1024 = 2.0.
        assertEquals("File size: 2.0 KB", text(dialog, R.id.er));
        onMain(() -> {
            ((TextView) dialog.findViewById(R.id.f6)).setText("q3.pdf");
            dialog.findViewById(R.id.f3).performClick();
        });
        ShadowDownloadManager.ShadowRequest request = enqueued();
        assertEquals("https://example.com/files/report.pdf", request.getUri().toString());
        assertEquals("q3.pdf", request.getTitle());
        assertEquals("application/pdf", request.getMimeType());
        // The full destination is printed as the failure message.
        assertTrue(request.getDestination().toString(), request.getDestination().getPath().endsWith("/Documents/q3.pdf"));
    }

    @Test
    public void thunderLinkDownloadsTheUrlItHides() throws Exception {
        // A local server stands for the file's host, which the download probes for its type
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path answers with a 3072-byte zip body, so the probe sees 3 KB and the zip type.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, 3072);
            exchange.getResponseBody().write(new byte[3072]);
            exchange.close();
        });
        server.start();
        try {
            // Port 0 let the system choose a free port, which is read back here. The path "setup"
            // has no extension, so the extension must come from the type.
            String url = "http://localhost:" + server.getAddress().getPort() + "/files/setup";
            // The payload is Base64 of "AA" + url + "ZZ", the thunder form that decodeDownloadLink
            // unwraps.
            Uri link = Uri.parse("thunder://" + Base64.getEncoder().encodeToString(("AA" + url + "ZZ").getBytes()));
            // A dynamic proxy implements WebResourceRequest with every method returning the link,
            // so getUrl yields the thunder URI.
            WebResourceRequest click = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> link);
            Dialog dialog = onMain(() -> {
                // true means the client took over the link instead of letting the web view load
                // it.
                assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, click));
                return ShadowDialog.getLatestDialog();
            });
            // The probe adds the size and gives the name the extension of the file's type
            waitFor(() -> ((TextView) dialog.findViewById(R.id.er)).getText().length() > 0);
            assertEquals("File size: 3.0 KB", text(dialog, R.id.er));
            // The name taken from the URL, "setup", gains ".zip" from the probed Content-Type.
            assertEquals("setup.zip", text(dialog, R.id.f6));
            onMain(() -> dialog.findViewById(R.id.f3).performClick());
            ShadowDownloadManager.ShadowRequest request = enqueued();
            assertEquals(url, request.getUri().toString());
            assertEquals("setup.zip", request.getTitle());
        } finally {
            // Stopping with delay 0 frees the port at once, even after a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void unmountedStorageShowsWhyNothingIsDownloaded() throws Exception {
        // With unmounted storage, the confirm click opens a message dialog and enqueues nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Dialog dialog = pageDownload();
        onMain(() -> dialog.findViewById(R.id.f3).performClick());
        Dialog message = onMain(ShadowDialog::getLatestDialog);
        assertEquals(browser.getString(R.string.c1), text(message, R.id.f1));
        assertEquals(browser.getString(R.string.c0), text(message, R.id.er));
        // Shared storage gives its own message for the same click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        onMain(() -> pageDownload().findViewById(R.id.f3).performClick());
        assertEquals(browser.getString(R.string.c4), text(onMain(ShadowDialog::getLatestDialog), R.id.f1));
        // Neither attempt reached DownloadManager.
        assertEquals(0, shadowOf(manager).getRequestCount());
    }
}
