/*
 * On click, turns the prompt preference off and switches to BrowserConfig.ALTERNATE_MODE, writing
 * it to both prefs and the activity's browserMode field so the running activity matches the stored
 * setting.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.config.BrowserConfig;

class ModeSwitchClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    ModeSwitchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.prefs.setPromptEnabled(false);
        activity.prefs.setBrowserMode(BrowserConfig.ALTERNATE_MODE);
        activity.browserMode = BrowserConfig.ALTERNATE_MODE;
    }
}
