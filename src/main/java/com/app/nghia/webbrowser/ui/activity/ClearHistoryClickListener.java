/*
 * Confirm-button listener for ClearHistoryAction's dialog; it reaches the activity through the
 * action that created it.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.util.UrlUtils;

class ClearHistoryClickListener implements View.OnClickListener {
    /**
     * Back reference used only to reach outer.activity.
     */
    final ClearHistoryAction outer;

    ClearHistoryClickListener(ClearHistoryAction action) {
        outer = action;
    }

    @Override
    public void onClick(View view) {
        // History is cleared first, then the history page (3) is marked changed and shown.
        UrlUtils.clearHistory(outer.activity);
        // Passed as a one-element array because applyChanges takes an int[].
        outer.activity.prefs.applyChanges(new int[] {3});
        outer.activity.showPage(null, 3);
    }
}
