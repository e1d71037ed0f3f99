/*
 * Action whose execute runs when a popup menu item is picked.
 */
package com.app.nghia.webbrowser.ui.widget;

public interface ClickAction {
    void execute();
}
