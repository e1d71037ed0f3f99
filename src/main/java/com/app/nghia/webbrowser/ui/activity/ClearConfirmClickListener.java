package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.util.UrlUtils;

class ClearConfirmClickListener implements View.OnClickListener {
    final ClearConfirmAction outer;

    ClearConfirmClickListener(ClearConfirmAction s) {
        outer = s;
    }

    @Override
    public void onClick(View view) {
        // History is cleared first, then the menu state is set to the single item 3 and action 3
        // runs.
        UrlUtils.clearHistory(outer.activity.context);
        outer.activity.menuState.setItems(new int[] {3});
        outer.activity.performAction(null, 3);
    }
}
