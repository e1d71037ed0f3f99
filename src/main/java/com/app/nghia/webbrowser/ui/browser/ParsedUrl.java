/*
 * Wraps an android.net.Uri so callers can swap a URL's path and get the rebuilt string back.
 */
package com.app.nghia.webbrowser.ui.browser;

import android.net.Uri;

/**
 * A URL whose path can be read and replaced; toString() gives the rebuilt URL.
 */
public class ParsedUrl {

    /**
     * Replaced rather than mutated on each setPath, since Uri is immutable and buildUpon produces
     * a new builder.
     */
    private Uri uri;

    public ParsedUrl(String url) {
        uri = Uri.parse(url);
    }

    /** The decoded path, "" when the URL has none. */
    public String getPath() {
        String path = uri.getPath();
        return path == null ? "" : path;
    }

    /** Replaces the path; characters that need it are encoded again. */
    public void setPath(String path) {
        uri = uri.buildUpon().path(path).build();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
