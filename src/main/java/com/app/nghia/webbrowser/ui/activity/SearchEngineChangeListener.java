/*
 * Handles a pick in the search engine popup that ToolbarClickListener opens from the b2 button. A
 * nonzero pick is stored as the engine index, and the activity's cached searchUrl is recomputed at
 * once.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.InputDialog;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Position 0 is the custom entry. It opens an input dialog prefilled from the search URL pref and
 * stores nothing until the input is confirmed.
 */
class SearchEngineChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ToolbarClickListener toolbarListener;

    SearchEngineChangeListener(ToolbarClickListener listener) {
        toolbarListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == 0) {
            // The confirm goes to SearchEngineInputCallback, which writes the prefs. The dialog is
            // anchored on the same b2 view as the popup.
            new InputDialog(toolbarListener.activity).build().setInputText(toolbarListener.activity.getResources().getString(R.string.b4), toolbarListener.activity.prefs.getSearchUrl()).setInputLines(2).setConfirmListener(ResourceUtils.getString(toolbarListener.activity, R.string.u), new SearchEngineInputCallback(this)).showAnchored(toolbarListener.activity.toolbar.findViewById(R.id.b2));
            return;
        }
        // checkedId is stored directly as the engine index.
        toolbarListener.activity.prefs.setSearchEngineIndex(checkedId);
        // Recomputed after the index is saved, so the cached searchUrl follows the new engine.
        toolbarListener.activity.searchUrl = UrlUtils.getDefaultSearchUrl(toolbarListener.activity);
    }
}
