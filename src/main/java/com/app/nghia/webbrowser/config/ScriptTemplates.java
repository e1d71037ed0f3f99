/*
 * Builds JavaScript source text that installs a user script from its URL.
 */
package com.app.nghia.webbrowser.config;

/**
 * Script texts offered when a user script is installed.
 */
public final class ScriptTemplates {

    /**
     * A loader that adds the user script at the given URL to the page as a script element.
     */
    public static String forUrl(String url) {
        // Backslashes are doubled before quotes are escaped, because otherwise the backslash added
        // before each quote would itself be doubled; for example a'b becomes a\'b inside the
        // single-quoted src.
        return "(function(){var s=document.createElement('script');s.src='"
                + url.replace("\\", "\\\\").replace("'", "\\'")
                + "';(document.body||document.documentElement).appendChild(s);})();";
    }

    private ScriptTemplates() {
    }
}
