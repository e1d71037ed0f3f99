/*
 * Key listener that hides the visible menu when the menu key arrives and consumes the event; any
 * other key, or a hidden menu, lets it pass on.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyHandler implements View.OnKeyListener {
    final BrowserActivity activity;

    MenuKeyHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent evt) {
        if (keyCode == KeyEvent.KEYCODE_MENU && activity.menuView.getVisibility() == View.VISIBLE) {
            activity.hideMenu();
            return true;
        }
        return false;
    }
}
