/*
 * Parses the legacy tab-separated bookmarks file into a list of BookmarkEntry objects, the type
 * BlockDatabase.addBookmarks stores.
 */
package com.app.nghia.webbrowser.database;

import android.content.Context;

import com.app.nghia.webbrowser.model.BookmarkEntry;
import com.app.nghia.webbrowser.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the legacy bookmarks.dat: one bookmark per line, "title TAB url [TAB folder]", UTF-8.
 */
public class BookmarkReader {
    private final Context context;

    public BookmarkReader(Context context) {
        this.context = context;
    }

    /**
     * Lines without a url are skipped; an unreadable file gives the entries read so far.
     */
    public List<BookmarkEntry> readBookmarks() {
        List<BookmarkEntry> entries = new ArrayList<>();
        // try-with-resources closes the file on every path. A missing file raises an IOException,
        // so the method returns an empty list.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(FileUtils.getBookmarkFile(context)), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                if (fields.length < 2 || fields[1].trim().isEmpty()) {
                    continue;
                }
                BookmarkEntry entry = new BookmarkEntry();
                entry.setTitle(fields[0].trim());
                entry.setUrl(fields[1].trim());
                // Without a third field the folder stays '' from BookmarkEntry, which is the top
                // level; data is never set here.
                if (fields.length > 2) {
                    entry.setFolder(fields[2].trim());
                }
                entries.add(entry);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
