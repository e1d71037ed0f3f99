/*
 * Binds the privacy checkboxes to AppPreferences: each box takes its stored value and then gets a
 * listener that holds this activity. onCreate binds do-not-track and privacy mode first.
 * setupOptionalSavePasswordsBox then either hides the password row or binds its box, depending on
 * BrowserConfig.sdkInt. Tapping a row flips its box, which triggers that box's listener.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

/**
 * Privacy toggles screen. The save-passwords box exists only below KitKat; the other two are
 * always bound.
 */
public class PrivacySettings extends Activity {

    /**
     * Set in onCreate; in the shown code it is used only for RuleScripts.checkRules in onResume.
     */
    private Context context;
    /**
     * Read while binding, so it must be assigned before the bind calls in onCreate.
     */
    AppPreferences settings;
    private CheckBox doNotTrackBox, savePasswordsBox, privacyModeBox;

    private void bindDoNotTrackBox() {
        doNotTrackBox = (CheckBox) findViewById(R.id.dv);
        // The stored value is applied before the listener is attached, so loading it does not fire
        // the listener.
        doNotTrackBox.setChecked(settings.isDoNotTrack());
        doNotTrackBox.setOnCheckedChangeListener(new DoNotTrackToggleListener(this, this));

    }

    private void bindSavePasswordsBox() {
        savePasswordsBox = (CheckBox) findViewById(R.id.dz);
        // Same order as the other boxes: value first, listener second.
        savePasswordsBox.setChecked(settings.isSavePasswords());
        savePasswordsBox.setOnCheckedChangeListener(new SavePasswordsToggleListener(this, this));
    }

    private void bindPrivacyModeBox() {
        privacyModeBox = (CheckBox) findViewById(R.id.dx);
        privacyModeBox.setChecked(settings.isPrivacyMode());
        privacyModeBox.setOnCheckedChangeListener(new PrivacyModeToggleListener(this, this));
    }

    /**
     * On KitKat and later the row is hidden and savePasswordsBox stays null.
     */
    private void setupOptionalSavePasswordsBox() {
        // Hidden from KitKat on.
        if (BrowserConfig.sdkInt >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.dy).setVisibility(View.GONE);
            return;
        }
        bindSavePasswordsBox();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.v);
        context = this;
        // Preferences are fetched before any bind call, since each bind reads a stored value.
        settings = AppPreferences.getInstance(this);
        bindDoNotTrackBox();
        bindPrivacyModeBox();
        // Runs after the other two binds; the version check decides whether a third box is bound
        // at all.
        setupOptionalSavePasswordsBox();
        DisplayUtils.styleTitleBar(findViewById(R.id.bh));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rules are checked on every resume, including returns from other screens.
        RuleScripts.checkRules(context);
    }

    public void onSettingsItemClick(View view) {
        // Rows du and dw flip their boxes, which fires the boxes' listeners; unmatched ids are
        // ignored.
        switch (view.getId()) {
            case R.id.du:
                doNotTrackBox.setChecked(!doNotTrackBox.isChecked());
                break;
            case R.id.dw:
                privacyModeBox.setChecked(!privacyModeBox.isChecked());
                break;
            // Reachable only below KitKat, because the dy row is gone otherwise and savePasswordsBox
            // would be null.
            case R.id.dy:
                savePasswordsBox.setChecked(!savePasswordsBox.isChecked());
                break;
        }
    }

    public void onTitleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.bi:
                // The title-bar button bi acts as system Back; other ids do nothing.
                super.onBackPressed();
                break;
        }
    }
}
