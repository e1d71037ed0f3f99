/*
 * Saves the logo width from a seek bar when the user lets go, then applies the change, marks the
 * skin screen changed and reloads its page. Progress and touch-start events are ignored.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.SeekBar;

import java.io.IOException;

class SkinLogoWidthListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final SkinSettings settings;

    SkinLogoWidthListener(SkinSettings settings) {
        this.settings = settings;
    }

    /**
     * Left empty, so positions passed during a drag store nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // Progress is read only when the drag ends, so the scale is saved and the skin rebuilt
        // once per gesture, not once per step.
        settings.settings.setSkinWidth(seekbar.getProgress());
        settings.settings.applyChanges(new int[]{1});
        settings.settingsChanged = true;
        try {
            settings.loadSkinPage();
            return;
        }
        catch (IOException ioexception) {
            // A failed reload is only logged, and the width is already saved.
            ioexception.printStackTrace();
        }
    }
}
