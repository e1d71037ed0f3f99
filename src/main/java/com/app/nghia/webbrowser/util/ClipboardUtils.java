/*
 * Static helpers for text and links the browser passes on. One writes plain text to the system
 * clipboard, one builds an e-mail send intent, and two show confirmation dialogs through
 * SimpleDialogBuilder before anything leaves the app. The dialog buttons use small listener
 * classes that capture the activity together with the prepared intent or URL, and CopyLinkListener
 * calls back into copyToClipboard. No state is kept, and the private constructor prevents
 * instances.
 */
package com.app.nghia.webbrowser.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;

import java.net.URISyntaxException;

/**
 * Copies text and hands links this browser does not load itself to other apps.
 */
public final class ClipboardUtils {

    /** Puts plain text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label; only the text is stored, and it replaces the current primary
        // clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** A send intent for an e-mail app, filled from the parts of a mailto: link. */
    public static Intent newEmailIntent(String to, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        // EXTRA_EMAIL and EXTRA_CC take string arrays, so each single address is wrapped, and cc
        // is left off entirely when it is null.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        return intent;
    }

    /**
     * Shows a magnet link with the choice to open it in a torrent app or to copy it.
     */
    public static void openMagnetLink(Activity activity, String url) {
        // The chooser is built up front, with no title, and handed to the positive button's
        // listener.
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
        new SimpleDialogBuilder(activity).create()
                .setTitle(ResourceUtils.getString(activity, R.string.bt))
                .setMessage(url)
                .setPositiveButton(ResourceUtils.getString(activity, R.string.u0), new MagnetLinkOpenListener(activity, chooser))
                .setNeutralButton(ResourceUtils.getString(activity, R.string.a2), new CopyLinkListener(activity, url))
                .setNegativeButton(ResourceUtils.getString(activity, R.string.t), null)
                .show();
    }

    /**
     * Asks before opening a link in another app: an intent:// URI is parsed into its intent, any
     * other URL is viewed.
     */
    public static void openWithExternalApp(Activity activity, String url) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME accepts both intent: URIs and ordinary URLs; for an ordinary URL
            // it yields a VIEW intent with the URL as its data.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            // An unparseable URI ends the call silently, and no dialog is shown.
            return;
        }
        // A page may only start browsable activities, never a named component.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        new SimpleDialogBuilder(activity).create()
                .setTitle(ResourceUtils.getString(activity, R.string.bt))
                .setMessage(url)
                .setPositiveButton(ResourceUtils.getString(activity, R.string.u0), new StartIntentListener(activity, intent))
                .setNegativeButton(ResourceUtils.getString(activity, R.string.t), null)
                .show();
    }

    private ClipboardUtils() {
    }
}
