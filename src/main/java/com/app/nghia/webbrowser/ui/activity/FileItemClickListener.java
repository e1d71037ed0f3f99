/*
 * Handles taps in FileBrowser's list. A directory becomes currentDir and the list is rebuilt,
 * keeping openInNewTab. A file ends browsing with currentDir's path, a slash and the file's name;
 * for example, /data/x and a.html give /data/x/a.html.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileBrowser browser;
    final boolean openInNewTab;
    FileItemClickListener(FileBrowser browser, boolean openInNewTab) {
        this.browser = browser;
        this.openInNewTab = openInNewTab;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.browser.entries[position].isDirectory()) {
            this.browser.currentDir = this.browser.entries[position];
            this.browser.refreshList(false, openInNewTab);
        } else {
            this.browser.returnSelectedFile(this.browser.currentDir.getPath() + "/" + this.browser.entries[position].getName());
        }
    }
}
