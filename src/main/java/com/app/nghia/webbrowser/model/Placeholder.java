/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.app.nghia.webbrowser.model;

class Placeholder {
}
