/*
 * Encodes and decodes shared payloads. A key and value, or a URL, become Base64 text that is
 * URL-encoded and set into a string resource, and showRulePrompts reverses that for text read from
 * the clipboard. The clipboard is searched for a script, rule or URL marker. The payload is
 * URL-decoded, Base64-decoded and, for scripts and rules, read as a JSON object whose entries each
 * get a confirm dialog. Confirmed entries go to RuleConfirmListener, and confirmed URLs go to
 * OpenUrlListener.
 */
package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class RuleScripts {

    /**
     * On an encoding failure, the text reached so far is kept and still formatted into the
     * message. Base64.DEFAULT wraps lines and ends with a newline, which URL encoding turns into
     * %0A.
     */
    public static String buildUrlMessage(Context context, String url) {
        try {
            url = new String(Base64.encode(url.trim().getBytes(), Base64.DEFAULT));
            url = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getResources().getString(R.string.hw, url);
    }

    /**
     * Returns "" when encoding gives nothing; the resource is formatted with the key and the
     * encoded {"key":"value"}.
     */
    public static String buildKeyValueMessage(Context context, String key, String value) {
        String encodedValue = encodeKeyValue(key, value);
        if (!encodedValue.isEmpty()) {
            return context.getResources().getString(R.string.hu, key, encodedValue);
        }
        return "";
    }

    public static String urlEncode(String s) {
        String temp;
        if (s == null) {
            temp = "";
        } else {
            temp = s;
        }
        try {
            temp = URLEncoder.encode(temp, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * A null input becomes "". Malformed percent escapes make URLDecoder throw, and then the input
     * comes back unchanged.
     */
    public static String urlDecode(String s) {
        String temp;
        if (s == null) {
            temp = "";
        } else {
            temp = s;
        }
        try {
            temp = URLDecoder.decode(temp, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Builds {"key":"value"} with JSONObject, then applies the same Base64 and URL encoding as
     * buildUrlMessage. A failure leaves "" or the output of the last completed stage.
     */
    private static String encodeKeyValue(String key, String value) {
        JSONObject jsonObject;
        String temp = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put(key, value);
            temp = jsonObject.toString();
            temp = new String(Base64.encode(temp.trim().getBytes(), Base64.DEFAULT));
            temp = URLEncoder.encode(temp, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static String base64Encode(String s) {
        if (s == null) {
            s = "";
        }
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    /**
     * Invalid Base64 makes decode throw, so the result is "".
     */
    public static String base64Decode(String s) {
        String temp = "";
        try {
            if (s == null) {
                s = "";
            }
            temp = new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * With no callback, RuleConfirmListener stores a confirmed rule itself instead of handing it
     * back.
     */
    public static void checkRules(final Context context) {
        showRulePrompts(context, null);
    }

    public static void showRulePrompts(final Context context, InputResultCallback callback) {
        String clipboardText = DialogUtils.getClipboardText(context);
        try {
            int type = -1;
            String payload = "";
            String scriptKey = "samplescript{";
            String ruleKey = "samplerule{";
            String urlKey = "sampleurl{";
            // Markers are tried in the order script, rule, URL. The test compares the first '}'
            // anywhere in the text with the marker's position. So "samplerule{abc} x" gives type 1
            // and payload "abc", while a '}' before the marker means no match. The payload ends at
            // the first '}' after the marker.
            if (clipboardText.indexOf("}") > clipboardText.indexOf(scriptKey) && clipboardText.contains(scriptKey)) {
                payload = clipboardText.substring(clipboardText.indexOf(scriptKey) + scriptKey.length());
                payload = payload.substring(0, payload.indexOf("}"));
                type = 0;
            } else if (clipboardText.indexOf("}") > clipboardText.indexOf(ruleKey) && clipboardText.contains(ruleKey)) {
                payload = clipboardText.substring(clipboardText.indexOf(ruleKey) + ruleKey.length());
                payload = payload.substring(0, payload.indexOf("}"));
                type = 1;
            } else if (clipboardText.indexOf("}") > clipboardText.indexOf(urlKey) && clipboardText.contains(urlKey)) {
                payload = clipboardText.substring(clipboardText.indexOf(urlKey) + urlKey.length());
                payload = payload.substring(0, payload.indexOf("}"));
                type = 2;
            }
            // Decoding runs even when no marker matched; an empty payload stays "", and nothing
            // further happens.
            payload = URLDecoder.decode(payload, "utf-8");
            if (type != -1) {
                payload = new String(Base64.decode(payload, Base64.DEFAULT));
                if ((type == 0 || type == 1) && !payload.isEmpty() && payload != JSONObject.NULL) {
                    JSONObject jsonObject = new JSONObject(payload);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each JSON entry gets its own dialog. A value that is not a string throws
                        // here and goes to the outer catch, so no later entry is shown and the
                        // clipboard is kept.
                        String value = (String) jsonObject.get(key);
                        // A "*" key is shown as the R.string.gj text, and a script's message also
                        // shows the decoded script.
                        new SimpleDialogBuilder(context).create()
                                .setTitle(ResourceUtils.getString(context, R.string.bt))
                                .setMessage(new StringBuilder().append(context.getResources()
                                                                               .getString((type == 0 ? R.string.he : R.string.hd),
                                                                                          ("*".equals(key) ?
                                                                                                  ResourceUtils.getString(context, R.string.gj) :
                                                                                                  key)))
                                        .append(type == 0 ? base64Decode(value) : "").toString())
                                .setPositiveButton(ResourceUtils.getString(context, R.string.u), new RuleConfirmListener(context, type, callback, key, value))
                                .setNegativeButton(ResourceUtils.getString(context, R.string.t), null).show();
                    }
                } else if (type == 2 && !payload.isEmpty()) {
                    new SimpleDialogBuilder(context).create()
                            .setTitle(ResourceUtils.getString(context, R.string.bt))
                            .setMessage(context.getResources().getString(R.string.hg, payload))
                            .setPositiveButton(ResourceUtils.getString(context, R.string.u), new OpenUrlListener(context, payload))
                            .setNegativeButton(ResourceUtils.getString(context, R.string.t), null).show();
                }
                // Clears the clipboard after any matched marker, even if its payload gave no
                // dialog, so the same text is not found on the next check.
                DialogUtils.copyToClipboard(context, "", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
