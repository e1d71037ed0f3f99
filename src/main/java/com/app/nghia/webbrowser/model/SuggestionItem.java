/*
 * Represents one suggestion, with title, url, description, icon, a type, an item id and an index.
 * getTitle and getUrl return "" in place of null. hashCode and equals are built from the id, type,
 * icon, url and title, and compareTo orders items by url.
 */
package com.app.nghia.webbrowser.model;

import android.graphics.Bitmap;

public class SuggestionItem implements Comparable {
    private String title = "";
    private String url = "";
    private String description = "";
    private Bitmap icon = null;
    /**
     * SuggestionAdapter treats this value as a drawable resource id for the row icon, and any
     * unknown value falls back to the default icon.
     */
    private int type = 0;
    private int itemId = 0;
    /**
     * Starts at -1 and changes only through setIndex.
     */
    private int index = -1;

    public SuggestionItem() {
    }

    public SuggestionItem(String title, String url, String description) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.icon = null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        // Unlike getUrl, this returns the raw field, which is null if setUrl was given null.
        return url;
    }

    @Override
    public int hashCode() {
        // title and url must be non-null here, since hashCode calls their hashCode directly.
        int result = itemId;
        result = 31 * result + title.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        SuggestionItem that = (SuggestionItem) obj;
        return !(itemId != that.itemId || type != that.type || (icon != null
                ? !icon.equals(that.icon) : that.icon != null
                || !url.equals(that.url) || !title.equals(that.title)));

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when given anything other than a SuggestionItem.
        return this.compareWith((SuggestionItem) another);
    }

    public int compareWith(SuggestionItem anotherItem) {
        return compareByUrl(anotherItem);
    }

    public int compareByUrl(SuggestionItem anotherItem) {
        // String.compareTo orders URLs by character, so "a.com" sorts before "b.com" and any
        // uppercase letter sorts before any lowercase one.
        return this.url.compareTo(anotherItem.url);
    }
}
