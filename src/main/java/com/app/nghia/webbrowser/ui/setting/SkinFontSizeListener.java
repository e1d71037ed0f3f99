/*
 * Drives the skin font size from a seek bar: each progress step stores the size and updates the
 * numeric label, and releasing the bar applies the change and rebuilds the skin page.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

class SkinFontSizeListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final SkinSettings settings;
    /**
     * Label beside the seek bar that shows the current value as plain digits.
     */
    final TextView fontSizeText;

    SkinFontSizeListener(SkinSettings settings, TextView textview) {
        this.settings = settings;
        fontSizeText = textview;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Stores and shows the bar position on every progress step.
        settings.settings.setSkinSize(i);
        fontSizeText.setText(String.valueOf(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // Changes are applied and the skin is rebuilt once, when the drag ends, not on each
        // progress step.
        settings.settings.applyChanges(new int[]{1});
        settings.settingsChanged = true;
        try {
            settings.loadSkinPage();
            return;
        }
        catch (IOException ioexception) {
            // If the rebuild fails the exception is logged, and the size stays stored and applied.
            ioexception.printStackTrace();
        }
    }
}
