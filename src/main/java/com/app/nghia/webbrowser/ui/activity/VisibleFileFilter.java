/*
 * Accepts only files that File.isHidden reports as visible; on Unix-like systems this rejects
 * names starting with a dot, such as .nomedia.
 */
package com.app.nghia.webbrowser.ui.activity;

import java.io.File;
import java.io.FileFilter;

class VisibleFileFilter implements FileFilter {
    final FileBrowser outer;
    final FileBrowser browser;
    VisibleFileFilter(FileBrowser outer, FileBrowser browser) {
        this.outer = outer;
        this.browser = browser;
    }
    @Override
    public boolean accept(File pathname) {
        return !pathname.isHidden();
    }
}
