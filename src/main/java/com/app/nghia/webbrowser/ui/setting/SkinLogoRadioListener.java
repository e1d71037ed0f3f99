/*
 * Handles the logo area choice on the skin settings screen by its checked radio id. Some ids store
 * fixed content and a layout mode and reload the page at once. Others only open a text dialog or
 * an image picker and change nothing here; the picker's result comes back to SkinSettings. Every
 * branch that changes settings follows the same order: store the values, call applyChanges, set
 * settingsChanged, then call loadSkinPage.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.content.Intent;
import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;

import java.io.IOException;

class SkinLogoRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final SkinSettings parent;
    final SkinSettings settings;

    SkinLogoRadioListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Ids are tested from the highest down, so each branch handles one range. Id 4 and above
        // stores a line-break placeholder with mode 4.
        if (i >= 4) {
            // The placeholder replaces any custom HTML that was stored before.
            settings.settings.setCustomHtml("<br>");
            settings.settings.setSkinLayout(4);
            settings.settings.applyChanges(new int[]{1});
            settings.settingsChanged = true;
            try {
                settings.loadSkinPage();
            }
            catch (IOException ioexception) {
                // Reload errors are only logged, because the new layout and HTML are already
                // stored by then.
                ioexception.printStackTrace();
            }
        } else
        if (i >= 2) {
            // Id 3 opens the HTML dialog in append mode and id 2 in replace mode, matching the
            // flag read by SkinTextSaveListener.
            settings.showTextInputDialog(i >= 3);
        } else
        if (i >= 1) {
            // A plain pick intent filtered to images, wrapped in a chooser titled with
            // R.string.e5.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            try {
                // Id 1 picks an image. Request code 176 keeps this result apart from the 177
                // request of SkinImageRadioListener. Failure to start the picker is ignored.
                settings.startActivityForResult(Intent.createChooser(intent, settings.activity.getResources().getString(R.string.e5)), 176);
            }
            catch (Exception exception) { }
        } else
        if (i >= 0) {
            // Id 0 clears custom HTML and returns to mode 0. Negative ids do nothing.
            settings.settings.setCustomHtml("");
            settings.settings.setSkinLayout(0);
            settings.settings.applyChanges(new int[]{1});
            settings.settingsChanged = true;
            try {
                settings.loadSkinPage();
                return;
            }
            catch (IOException ioexception) {
                ioexception.printStackTrace();
                return;
            }
        }
    }
}
