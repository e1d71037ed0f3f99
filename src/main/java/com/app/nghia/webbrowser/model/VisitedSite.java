/*
 * Mutable holder for a visited site's url and name, plus a count that starts at zero and changes
 * only through setCount.
 */
package com.app.nghia.webbrowser.model;

public class VisitedSite {
    private String url;
    private String name;
    private int count = 0;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
