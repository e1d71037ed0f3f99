/*
 * Handles the confirm click of a clear-data dialog with five checkboxes. It first saves every
 * box's state as clear options 0 to 4, then clears each kind of data that is ticked. Finally it
 * shows a toast and asks GeneralSettings to dismiss the dialog.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.view.View;
import android.widget.CheckBox;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

class ClearDataClickListener implements View.OnClickListener {
    final CheckBox cacheBox;
    final CheckBox cookieBox;
    final CheckBox historyBox;
    final CheckBox formBox;
    final CheckBox passwordBox;
    final GeneralSettings settings;

    ClearDataClickListener(GeneralSettings settings, CheckBox cacheBox,
                           CheckBox cookieBox, CheckBox historyBox,
                           CheckBox formBox, CheckBox passwordBox) {
        this.settings = settings;
        this.cacheBox = cacheBox;
        this.cookieBox = cookieBox;
        this.historyBox = historyBox;
        this.formBox = formBox;
        this.passwordBox = passwordBox;
    }

    @Override
    public void onClick(View view) {
        // All five states are saved whether ticked or not, in box order: 0 cache, 1 cookies, 2
        // history, 3 form data, 4 passwords.
        settings.preferences.setClearOption(0, cacheBox.isChecked());
        settings.preferences.setClearOption(1, cookieBox.isChecked());
        settings.preferences.setClearOption(2, historyBox.isChecked());
        settings.preferences.setClearOption(3, formBox.isChecked());
        settings.preferences.setClearOption(4, passwordBox.isChecked());
        // Each kind of data is cleared only if its box is ticked, and each is handled
        // independently of the others.
        if (cacheBox.isChecked()) {
            UrlUtils.clearCache(settings.context);
            // Clearing the cache also drops the cache record kept in preferences.
            settings.preferences.clearCacheRecord();
        }
        if (cookieBox.isChecked()) {
            UrlUtils.clearCookies(settings.context);
        }
        if (historyBox.isChecked()) {
            UrlUtils.clearHistory(settings.context);
            // After history is cleared, change code 3 is applied through applyChanges.
            settings.preferences.applyChanges(new int[]{3});
        }
        if (formBox.isChecked()) {
            UrlUtils.clearFormData();
        }
        if (passwordBox.isChecked()) {
            UrlUtils.clearPasswords(settings.context);
        }
        // The toast and dismissal happen even when no box was ticked.
        DialogUtils.showToast(settings.context, settings.getResources().getString(R.string.b6));
        settings.dismissClearDialog();
    }
}
