/*
 * Turns link or typed text into a loadable URL by passing it to UrlUtils.normalizeUrl once the
 * preferences singleton exists.
 */
package com.app.nghia.webbrowser.config;

import android.content.Context;

import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Builds the URL to load from a link or typed text.
 */
public final class UrlBuilder {

    /**
     * A URL as is, a web address with "http://", other text as a search with the chosen engine
     * (UrlUtils.normalizeUrl), with the preferences loaded through the context first.
     */
    public static String build(Context context, String text) {
        // Creates the AppPreferences singleton if it does not exist yet; normalizeUrl uses the
        // context-free getInstance(), which returns null until this has run.
        AppPreferences.getInstance(context);
        return UrlUtils.normalizeUrl(text);
    }

    private UrlBuilder() {
    }
}
