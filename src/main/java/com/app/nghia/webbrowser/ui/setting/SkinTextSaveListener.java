package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.ui.widget.OnInputListener;

import java.io.IOException;

class SkinTextSaveListener implements OnInputListener {
    final SkinSettings settings;
    final boolean isAppend;

    SkinTextSaveListener(SkinSettings settings, boolean flag) {
        this.settings = settings;
        isAppend = flag;
    }

    @Override
    public void onInput(String s) {
        // In append mode, input is stored with mode 3 unless it is empty or the built-in logo
        // markup itself. Non-append input always uses mode 2.
        if (isAppend && !s.isEmpty() && !"<img class=\"smaller\" src=\"file:///android_asset/logo.png\"></img>".equals(s)) {
            settings.settings.setCustomHtml(s);
            settings.settings.setSkinLayout(3);
        } else
        if (!isAppend) {
            settings.settings.setSkinLayout(2);
            settings.settings.setCustomHtml(s);
        }
        // Runs for every input, including skipped append input, so the skin is rebuilt even when
        // nothing new was stored.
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
