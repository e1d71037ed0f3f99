/*
 * Records the cookie choice from an AdvancedSettings switch in its preferences and may show a
 * notice built from strings e6 and e7.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.os.Build;
import android.widget.CompoundButton;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DialogUtils;

class CookiesToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final AdvancedSettings parent;
    final AdvancedSettings settings;

    /**
     * The handler uses settings for both preferences and the dialog's context.
     */
    CookiesToggleListener(AdvancedSettings parent, AdvancedSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Stored ahead of, and regardless of, the dialog check below, so both directions persist.
        settings.preferences.setCookiesEnabled(flag);
        // The notice dialog appears only when switching on and only above API 19. Switching off,
        // or older releases, just store the flag.
        if (flag && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            DialogUtils.showMessageDialog(settings.context, settings.context.getString(R.string.e6), settings.context.getString(R.string.e7));
    }
}
