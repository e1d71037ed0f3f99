/*
 * Single-method callback that receives the position of a selected item.
 */
package com.app.nghia.webbrowser.ui.widget;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
