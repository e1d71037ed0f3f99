/*
 * Reacts to the background choice: an id of 1 or more launches an image picker, while 0 clears the
 * image, resets the color to -1, applies the change and reloads the skin page.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.content.Intent;
import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;

import java.io.IOException;

class SkinImageRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final SkinSettings parent;
    final SkinSettings settings;

    SkinImageRadioListener(SkinSettings parent, SkinSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The picked image comes back to the settings under request code 177.
        if (i >= 1) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            try {
                settings.startActivityForResult(Intent.createChooser(intent, settings.activity.getResources().getString(R.string.e5)), 177);
                return;
            }
            catch (Exception exception) {
                // If starting the chooser throws, the choice is dropped without any change.
                return;
            }
        }
        // Reached only for id 0, since larger ids return above; negative ids change nothing.
        if (i >= 0) {
            settings.settings.setBackgroundImage("");
            settings.settings.setBackgroundColor(-1);
            try {
                settings.applyBackgroundColor(-1);
            }
            catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
            settings.settings.applyChanges(new int[]{1});
            settings.settingsChanged = true;
            try {
                settings.loadSkinPage();
                return;
            }
            catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        }
    }
}
