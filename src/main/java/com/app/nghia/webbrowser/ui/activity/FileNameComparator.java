/*
 * Orders Files by name after lowercasing both in the default locale, so "A.txt" precedes "b.txt"
 * and names that differ only by case compare as equal; compare just delegates to compareNames.
 */
package com.app.nghia.webbrowser.ui.activity;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

class FileNameComparator implements Comparator<File> {
    final FileBrowser outer;
    final FileBrowser browser;
    FileNameComparator(FileBrowser outer, FileBrowser browser) {
        this.outer = outer;
        this.browser = browser;
    }
    public int compareNames(File file1, File file2) {
        return file1.getName().toLowerCase(Locale.getDefault())
                .compareTo(file2.getName().toLowerCase(Locale.getDefault()));
    }
    @Override
    public int compare(File file1, File file2) {
        return compareNames(file1, file2);
    }
}
