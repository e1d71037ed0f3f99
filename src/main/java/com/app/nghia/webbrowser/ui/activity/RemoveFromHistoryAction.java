/*
 * Deletes one URL from the stored history, marks page 3 changed and shows it again. These are the
 * same steps as ClearHistoryClickListener, but for a single entry.
 */
package com.app.nghia.webbrowser.ui.activity;

import com.app.nghia.webbrowser.ui.widget.ClickAction;

class RemoveFromHistoryAction implements ClickAction {
    final BrowserActivity activity;
    final String url;

    RemoveFromHistoryAction(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        // Removes url from the history, applies change code 3, then shows panel 3. The reader-mode
        // toggle applies the same change code.
        this.activity.dataManager.removeFromHistory(this.url);
        this.activity.prefs.applyChanges(new int[]{3});
        this.activity.showPage(null, 3);
    }
}
