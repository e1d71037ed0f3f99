package com.app.nghia.webbrowser.ui.setting;

import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

class SkinSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final SkinSettings settings;
    final TextView fontSizeText;

    SkinSeekBarListener(SkinSettings settings, TextView textview) {
        this.settings = settings;
        fontSizeText = textview;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Stores 12 and shows 12 whatever the bar position, so every progress step writes the same
        // value and label.
        settings.preferences.setFontSize(12);
        fontSizeText.setText(String.valueOf(12));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // Changes are applied and the skin is rebuilt once, when the drag ends, not on each
        // progress step.
        settings.preferences.applyChanges(new int[]{1});
        settings.changed = true;
        try {
            settings.applySkin();
            return;
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }
}
