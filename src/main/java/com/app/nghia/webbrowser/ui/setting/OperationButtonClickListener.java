package com.app.nghia.webbrowser.ui.setting;

import android.view.View;

import com.app.nghia.webbrowser.R;

class OperationButtonClickListener implements android.view.View.OnClickListener {
    final OperationSettings parent;
    final OperationSettings settings;

    OperationButtonClickListener(OperationSettings parent, OperationSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Maps five button ids to options 0 to 4, passing each option's current stored value from
        // preferences. Any other view id returns without doing anything.
        switch (view.getId()) {
        default:
            return;

        case R.id.ar:
            settings.selectOption(0, settings.preferences.getValueC());
            return;

        case R.id.as:
            settings.selectOption(1, settings.preferences.getValueB());
            return;

        case R.id.at:
            settings.selectOption(2, settings.preferences.getValueD());
            return;

        case R.id.aw:
            settings.selectOption(3, settings.preferences.getValueE());
            return;

        case R.id.ax:
            settings.selectOption(4, settings.preferences.getValueF());
            return;
        }
    }
}
