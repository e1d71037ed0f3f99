/*
 * Its init method is empty, so calling it does nothing.
 */
package com.app.nghia.webbrowser.util;

public final class Noop {

    public static void init() {
    }
}
