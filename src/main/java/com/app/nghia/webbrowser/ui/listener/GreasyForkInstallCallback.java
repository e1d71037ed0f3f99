/*
 * Receives the confirmed fields of the user-script install dialog, wraps the title and script in a
 * BookmarkEntry and hands it to the tab controller's browser callback through addScript.
 */
package com.app.nghia.webbrowser.ui.listener;

import com.app.nghia.webbrowser.model.BookmarkEntry;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;
import com.app.nghia.webbrowser.util.RuleScripts;

// Callback for handling GreasyFork script installation
class GreasyForkInstallCallback implements InputResultCallback {
    final WebClient webClient;
    final WebClient outerWebClient;

    // Constructor
    GreasyForkInstallCallback(WebClient outerWebClient, WebClient webClient) {
        this.outerWebClient = outerWebClient;
        this.webClient = webClient;
    }

    // Handle confirmed input for GreasyFork installation
    @Override
    public void onInputConfirmed(String title, String script, String dropDownInput) {
        BookmarkEntry bookmark = new BookmarkEntry();
        bookmark.setTitle(title);
        // The script body is stored Base64-encoded through RuleScripts, not as plain text, and the
        // third dialog field is ignored.
        bookmark.setData(RuleScripts.base64Encode(script));
        webClient.tabController.browserCallback.addScript(bookmark);
    }
}
