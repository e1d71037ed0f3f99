/*
 * Stateless static helpers that the browser screens call for user feedback and device facts. Every
 * dialog is built the same way with SimpleDialogBuilder: create it, set the title and message,
 * attach the button listeners, then show it; a null listener gives a button that only closes the
 * dialog. Clipboard work goes through ClipboardUtils, preference reads through AppPreferences and
 * resource strings through ResourceUtils. Nothing is cached between calls.
 */
package com.app.nghia.webbrowser.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Toasts, dialogs, clipboard, permissions and other small questions about the device.
 */
public final class DialogUtils {

    /**
     * Short-duration toast; Toast.makeText needs a thread with a Looper, so call this from the
     * main thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource through ResourceUtils and delegates to the string overload.
     */
    public static void showToast(Context context, int messageId) {
        showToast(context, ResourceUtils.getString(context, messageId));
    }

    /** A message with an OK button and no title. */
    public static void showMessage(Context context, String message) {
        new SimpleDialogBuilder(context).create()
                .setMessage(message)
                .setPositiveButton(ResourceUtils.getString(context, R.string.u), null)
                .show();
    }

    /** A titled message with an OK button. */
    public static void showMessageDialog(Context context, String title, String message) {
        new SimpleDialogBuilder(context).create()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ResourceUtils.getString(context, R.string.u), null)
                .show();
    }

    /** A question: OK runs {@code listener}, Cancel only closes. */
    public static void showConfirmDialog(Context context, String title, String message, View.OnClickListener listener) {
        new SimpleDialogBuilder(context).create()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ResourceUtils.getString(context, R.string.u), listener)
                .setNegativeButton(ResourceUtils.getString(context, R.string.t), null)
                .show();
    }

    /** Shows a link with the choice to copy it or to open it in another app. */
    public static void showLinkDialog(Context context, String url, String title) {
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title);
        // The context is cast to Activity for CopyLinkListener, so calling this with a context
        // that is not an activity throws ClassCastException.
        new SimpleDialogBuilder(context).create()
                .setTitle(title)
                .setMessage(url)
                .setPositiveButton(ResourceUtils.getString(context, R.string.a2), new CopyLinkListener((Activity) context, url))
                .setNeutralButton(ResourceUtils.getString(context, R.string.u0), new IntentLaunchListener(context, chooser))
                .setNegativeButton(ResourceUtils.getString(context, R.string.t), null)
                .show();
    }

    /** Lets the user pick another app to view the URL in; {@code title} heads the chooser. */
    public static void openInExternalApp(Context context, String url, String title) {
        // Unlike openUrl, nothing here catches a failure to start the activity.
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }

    /** Views a link in another app; a bare package name opens its page in the app store. */
    public static void openUrl(Activity activity, String url) {
        // Text with a colon is taken as a full URI; anything else is treated as a package id. For
        // example, a.b becomes the market details URI with id=a.b, while tel:123 is parsed
        // unchanged.
        Uri uri = Uri.parse(url.contains(":") ? url : "market://details?id=" + url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is handled; when no app can view the URI, a toast is
            // shown instead of a crash.
            showToast(activity, R.string.fo);
        }
    }

    /** Puts text on the clipboard and, unless {@code message} is null, confirms with a toast. */
    public static void copyToClipboard(Context context, String text, String message) {
        ClipboardUtils.copyToClipboard(context, text);
        // Passing null copies the text without any feedback.
        if (message != null) {
            showToast(context, message);
        }
    }

    /** The clipboard's text, "" when it holds none. */
    public static String getClipboardText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first clip item is read, and coerceToText also turns a URI or intent item into
        // text.
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(context));
    }

    /**
     * Whether the app holds the permissions; web resources (camera, microphone) count as their
     * permissions. When some are missing, a dialog offers to request them (request code 111) and
     * false is returned.
     */
    public static boolean ensurePermissions(Context context, String[] permissions) {
        // Runtime permissions start at API 23, so below that level every permission granted at
        // install counts as held.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Maps the WebView resource names onto Android permissions and passes anything else
            // through unchanged, so one array may mix both kinds.
            String name = PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission) ? Manifest.permission.CAMERA
                    : PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission) ? Manifest.permission.RECORD_AUDIO
                    : permission;
            // Other web resources need no permission; from API 29 the app writes its own files
            // and DownloadManager's folders without the storage permission.
            boolean needed = name.startsWith("android.permission.")
                    && !(Build.VERSION.SDK_INT >= 29 && name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            // Example: {RESOURCE_VIDEO_CAPTURE, RESOURCE_PROTECTED_MEDIA_ID} with the camera
            // denied gives missing = [CAMERA]; the second entry is skipped because it does not
            // start with android.permission.
            if (needed && context.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The dialog lists the missing names one per line, and PermissionRequestListener receives
        // the same list for the request.
        new SimpleDialogBuilder(context).create()
                .setTitle(ResourceUtils.getString(context, R.string.bt))
                .setMessage(TextUtils.join("\n", missing))
                .setPositiveButton(ResourceUtils.getString(context, R.string.u), new PermissionRequestListener(context, missing))
                .setNegativeButton(ResourceUtils.getString(context, R.string.t), null)
                .show();
        // False only means a prompt was shown; the return value does not change if the user then
        // grants the permissions.
        return false;
    }

    /**
     * A failed lookup by name means the package is not installed; flags 0 requests only basic
     * info.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the device language is Chinese. */
    public static boolean isChinese() {
        // Only the language code is compared, so both zh_CN and zh_TW count.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * The stored browser mode (AppPreferences.getBrowserMode, BrowserConfig.ALTERNATE_MODE); 0
     * before any screen has loaded the preferences.
     */
    public static int getMode() {
        // The no-argument getInstance can return null, and that case is reported as mode 0 rather
        // than throwing.
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs == null ? 0 : prefs.getBrowserMode();
    }

    /** The current time of day, for the running clock of TimerDialog. */
    public static String getTimeText() {
        // 24-hour time with seconds, for example 14:05:09, formatted with the default locale.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** The stored text value as a summary: on one line unless {@code multiLine}. */
    public static String describeTextValue(Context context, boolean multiLine) {
        String value = AppPreferences.getInstance(context).getTextValue();
        // Only newlines are replaced: "a\nb" becomes "a b" when multiLine is false.
        return multiLine ? value : value.replace('\n', ' ');
    }

    /**
     * Why an address may not open: a note when the device is offline, otherwise "" or, with
     * {@code withType}, the kind of connection.
     */
    public static String getConnectionNote(Context context, boolean withType) {
        // getActiveNetworkInfo returns null when no network is active, and that is treated like a
        // disconnected network.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ResourceUtils.getString(context, R.string.u2);
        }
        // With withType, a connected device yields the type name, such as WIFI or MOBILE.
        return withType ? info.getTypeName() : "";
    }

    private DialogUtils() {
    }
}
