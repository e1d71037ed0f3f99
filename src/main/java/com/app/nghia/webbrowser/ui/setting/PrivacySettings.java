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
 * Privacy toggles screen. Box C exists only below KitKat; B and D are always bound.
 */
public class PrivacySettings extends Activity {

    private Context context;
    AppPreferences settings;
    private CheckBox checkBoxB, checkBoxC, checkBoxD;

    private void bindCheckBoxB() {
        checkBoxB = (CheckBox) findViewById(R.id.dv);
        // The value is loaded before the listener is attached, so startup does not write it back.
        checkBoxB.setChecked(settings.isDoNotTrack());
        checkBoxB.setOnCheckedChangeListener(new DoNotTrackToggleListener(this, this));

    }

    private void bindCheckBoxC() {
        checkBoxC = (CheckBox) findViewById(R.id.dz);
        checkBoxC.setChecked(settings.isSavePasswords());
        checkBoxC.setOnCheckedChangeListener(new SavePasswordsToggleListener(this, this));
    }

    private void bindCheckBoxD() {
        checkBoxD = (CheckBox) findViewById(R.id.dx);
        checkBoxD.setChecked(settings.isPrivacyMode());
        checkBoxD.setOnCheckedChangeListener(new PrivacyModeToggleListener(this, this));
    }

    /**
     * On KitKat and later the row is hidden and checkBoxC stays null.
     */
    private void setupOptionalCheckBoxC() {
        // Hidden from KitKat on.
        if (BrowserConfig.sdkInt >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.dy).setVisibility(View.GONE);
            return;
        }
        bindCheckBoxC();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.v);
        context = this;
        settings = AppPreferences.getInstance(this);
        bindCheckBoxB();
        bindCheckBoxD();
        setupOptionalCheckBoxC();
        DisplayUtils.styleTitleBar(findViewById(R.id.bh));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RuleScripts.checkRules(context);
    }

    public void onSettingsItemClick(View view) {
        switch (view.getId()) {
            case R.id.du:
                checkBoxB.setChecked(!checkBoxB.isChecked());
                break;
            case R.id.dw:
                checkBoxD.setChecked(!checkBoxD.isChecked());
                break;
            // Reachable only below KitKat, because the dy row is gone otherwise and checkBoxC
            // would be null.
            case R.id.dy:
                checkBoxC.setChecked(!checkBoxC.isChecked());
                break;
        }
    }

    public void onTitleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.bi:
                super.onBackPressed();
                break;
        }
    }
}
