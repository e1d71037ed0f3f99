/*
 * Carries one bookmark's four fields from BookmarkReader to BlockDatabase.addBookmark, which
 * writes all of them.
 */
package com.app.nghia.webbrowser.model;

/**
 * A bookmark to store: title, url, folder ("" = top level) and data (a user script, Base64).
 * Every field starts as "".
 */
public class BookmarkEntry {
    /**
     * Because of the '' defaults, an entry with only title and url set still fills every NOT NULL
     * bookmark column.
     */
    private String title = "";
    private String url = "";
    private String folder = "";
    private String data = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
