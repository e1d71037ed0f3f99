/*
 * Keeps bookmarks, visit history and the rule list in one SQLite file, which the constructor opens
 * writable once and every method then uses through the db field. Bookmarks and history come back
 * as SuggestionItem lists, with the row id as item id, a drawable as type and, for bookmarks, the
 * folder as description. Rules come back as VisitedSite objects. History rows are unique by url,
 * so a repeat visit replaces its row instead of adding one, and updateEntry can copy a history row
 * into bookmarks when a url is first filed in a folder.
 */
package com.app.nghia.webbrowser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.BookmarkEntry;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.model.VisitedSite;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: bookmarks (title, url, folder, data), browsing history (title, url, time)
 * and the user's rule list of BlockSettings (name, url). Opened by the constructor.
 */
public class BlockDatabase extends SQLiteOpenHelper {

    private final SQLiteDatabase db;

    public BlockDatabase(Context context) {
        // Uses the application context, so the helper keeps no activity alive.
        super(context.getApplicationContext(), "browser.db", null, 1);
        // Creates the file and runs onCreate on first use; every later method relies on this open
        // handle.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The '' defaults let inserts that omit folder or data, as addBookmark(String) and
        // saveBookmark do, store a top-level bookmark with no script.
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL DEFAULT '', url TEXT NOT NULL DEFAULT '', folder TEXT NOT NULL DEFAULT '', data TEXT NOT NULL DEFAULT '')");
        // storeEntry relies on url being UNIQUE: its CONFLICT_REPLACE deletes the old row for the
        // same url and inserts a new one.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL DEFAULT '', url TEXT NOT NULL UNIQUE, visited INTEGER NOT NULL)");
        // Rules have no uniqueness constraint; only insertEntry's replace step keeps duplicates
        // apart.
        db.execSQL("CREATE TABLE rules (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, url TEXT NOT NULL)");
    }

    /**
     * The schema version is 1 and this method does nothing, so raising the version would leave the
     * existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    // Bookmarks

    /**
     * Adds a new bookmark (itemId 0) or rewrites the stored one of that itemId; the description is
     * the folder.
     */
    public void saveBookmark(SuggestionItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("url", item.getUrl());
        // A null description is stored as '', the top level. The data column is never written
        // here, so an update keeps the stored script.
        values.put("folder", item.getDescription() == null ? "" : item.getDescription());
        if (item.getItemId() > 0) {
            db.update("bookmarks", values, "_id = ?", new String[]{String.valueOf(item.getItemId())});
        } else {
            db.insert("bookmarks", null, values);
        }
    }

    /** Bookmarks a link at the top level, titled by its url. */
    public void addBookmark(String url) {
        ContentValues values = new ContentValues();
        values.put("title", url);
        values.put("url", url);
        db.insert("bookmarks", null, values);
    }

    public void addBookmark(BookmarkEntry entry) {
        ContentValues values = new ContentValues();
        values.put("title", entry.getTitle());
        values.put("url", entry.getUrl());
        values.put("folder", entry.getFolder());
        values.put("data", entry.getData());
        db.insert("bookmarks", null, values);
    }

    public void addBookmarks(List<BookmarkEntry> entries) {
        for (BookmarkEntry entry : entries) {
            addBookmark(entry);
        }
    }

    /**
     * Moves the bookmarks of url into folder, a history entry without one becomes a bookmark there
     * (HistoryEditCallback); an empty folder deletes them.
     */
    public void updateEntry(String url, String folder) {
        // An empty folder deletes every bookmark with this url, whatever folder it is in, instead
        // of moving it to the top level.
        if (folder.isEmpty()) {
            db.delete("bookmarks", "url = ?", new String[]{url});
        } else {
            ContentValues values = new ContentValues();
            values.put("folder", folder);
            // update returns the number of rows changed, and 0 means the url is not bookmarked, so
            // the row is copied from history. History urls are unique, so at most one bookmark is
            // added, and none if the url is not in history either.
            if (db.update("bookmarks", values, "url = ?", new String[]{url}) == 0) {
                db.execSQL("INSERT INTO bookmarks (title, url, folder) SELECT title, url, ? FROM history WHERE url = ?",
                        new Object[]{folder, url});
            }
        }
    }

    /** Bookmarks of one folder ("" = top level), newest first. */
    public List<SuggestionItem> loadBookmarks(String folder) {
        return queryBookmarks("folder = ?", new String[]{folder}, null);
    }

    /** Names of the non-empty bookmark folders, sorted. */
    public List<String> loadFolders() {
        List<String> folders = new ArrayList<>();
        // distinct=true together with ordering by folder gives each folder name once, in SQLite's
        // default collation order; the '' filter leaves out top-level bookmarks.
        Cursor cursor = db.query(true, "bookmarks", new String[]{"folder"}, "folder != ?", new String[]{""}, null, null, "folder", null);
        while (cursor.moveToNext()) {
            folders.add(cursor.getString(0));
        }
        cursor.close();
        return folders;
    }

    public List<SuggestionItem> findBookmarksContaining(String text) {
        String like = "%" + text + "%";
        // Matches the text anywhere in title or url and returns at most 10 rows. SQLite's LIKE
        // ignores case for ASCII letters.
        return queryBookmarks("title LIKE ? OR url LIKE ?", new String[]{like, like}, "10");
    }

    private List<SuggestionItem> queryBookmarks(String selection, String[] args, String limit) {
        List<SuggestionItem> items = new ArrayList<>();
        // Ordering by _id DESC lists the newest first, because AUTOINCREMENT ids only grow.
        Cursor cursor = db.query("bookmarks", new String[]{"_id", "title", "url", "folder"}, selection, args, null, null, "_id DESC", limit);
        while (cursor.moveToNext()) {
            // The folder becomes the item's description, the same field saveBookmark reads as the
            // folder, so an item keeps its folder through an edit and save.
            SuggestionItem item = new SuggestionItem(cursor.getString(1), cursor.getString(2), cursor.getString(3));
            item.setItemId(cursor.getInt(0));
            // The drawable resource set as type serves as the list icon and tells bookmarks apart
            // from history rows.
            item.setType(R.drawable.ic_suggestion_alternate);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    // History

    /** Records a visit: the url's row gets the new title and moves to the top. */
    public void storeEntry(String title, String url) {
        ContentValues values = new ContentValues();
        // A null title becomes '' to satisfy the NOT NULL column.
        values.put("title", title == null ? "" : title);
        values.put("url", url);
        values.put("visited", System.currentTimeMillis());
        // The replace gives the row a new _id and the current time, so queryHistory, which orders
        // by visited DESC, lists it first.
        db.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes url from the history (the history page's per-entry action). */
    public void removeFromHistory(String url) {
        db.delete("history", "url = ?", new String[]{url});
    }

    public void clearHistory() {
        db.delete("history", null, null);
    }

    /** History, newest first. */
    public List<SuggestionItem> loadHistory() {
        return queryHistory(null, null, null);
    }

    public List<SuggestionItem> findHistoryContaining(String text) {
        String like = "%" + text + "%";
        return queryHistory("title LIKE ? OR url LIKE ?", new String[]{like, like}, "10");
    }

    private List<SuggestionItem> queryHistory(String selection, String[] args, String limit) {
        List<SuggestionItem> items = new ArrayList<>();
        Cursor cursor = db.query("history", new String[]{"_id", "title", "url"}, selection, args, null, null, "visited DESC", limit);
        while (cursor.moveToNext()) {
            SuggestionItem item = new SuggestionItem(cursor.getString(1), cursor.getString(2), "");
            item.setItemId(cursor.getInt(0));
            item.setType(R.drawable.ic_suggestion_default);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    // Rule list

    public List<VisitedSite> loadEntries() {
        List<VisitedSite> entries = new ArrayList<>();
        // Ordered by _id, which is insertion order, so an edited rule is inserted again and moves
        // to the end.
        Cursor cursor = db.query("rules", new String[]{"name", "url"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            VisitedSite site = new VisitedSite();
            site.setName(cursor.getString(0));
            site.setUrl(cursor.getString(1));
            entries.add(site);
        }
        cursor.close();
        return entries;
    }

    /**
     * Adds a rule; with replace (an edit) it first drops the rules of the same name or url, so an
     * edit of either field keeps one row.
     */
    public void insertEntry(String name, String url, boolean replace) {
        if (replace) {
            // Example: with rules (A, x) and (B, y), insertEntry(A, y, true) deletes both rows and
            // then inserts (A, y), leaving one row.
            db.delete("rules", "name = ? OR url = ?", new String[]{name, url});
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        db.insert("rules", null, values);
    }

    public void deleteEntry(String name) {
        // Deletes every rule with this name, duplicates included.
        db.delete("rules", "name = ?", new String[]{name});
    }

    /** Removes every rule (BlockSettings' clear all). */
    public void deleteAllEntries() {
        db.delete("rules", null, null);
    }
}
