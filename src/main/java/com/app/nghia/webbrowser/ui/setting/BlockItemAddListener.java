package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

class BlockItemAddListener implements InputResultCallback {
    final BlockSettings parent;
    final BlockSettings settings;

    BlockItemAddListener(BlockSettings parent, BlockSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onInputConfirmed(String s, String s1, String s2) {
        VisitedSite visitedsite = new VisitedSite();
        visitedsite.setName(s);
        visitedsite.setUrl(s1);
        settings.entries.add(visitedsite);
        settings.adapter.notifyDataSetChanged();
        settings.saveEntries();
    }
}
