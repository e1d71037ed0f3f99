/*
 * Shows three checkboxes for JavaScript, popups and cookies, each set from AppPreferences in
 * onCreate and then given its own listener built with this activity. Tapping a settings row only
 * inverts the matching box, and any further effect of that change happens in the box's listener,
 * not in the row handler. onResume runs the rule check each time but does not reread the three
 * preferences.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

public class AdvancedSettings extends Activity {

    private CheckBox javaScriptCheckBox;
    private CheckBox popupCheckBox;
    private CheckBox cookieCheckBox;

    AppPreferences preferences;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.p);

        context = this;
        preferences = AppPreferences.getInstance(context);

        // These must run before any row click, because onSettingsItemClick dereferences the three
        // checkbox fields without a null check.
        initJavaScriptCheckBox();
        initPopupCheckBox();
        initCookieCheckBox();

        DisplayUtils.styleTitleBar(super.findViewById(R.id.bh));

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


    /**
     * The annotation only silences the lint warning about enabling JavaScript; this method itself
     * just reads the stored flag.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initJavaScriptCheckBox() {
        javaScriptCheckBox = (CheckBox) findViewById(R.id.bv);
        boolean javaScriptEnabled = preferences.isJavaScriptEnabled();
        // The box is checked before the listener is attached, so restoring the saved value does
        // not fire the listener.
        javaScriptCheckBox.setChecked(javaScriptEnabled);
        javaScriptCheckBox
                .setOnCheckedChangeListener(new JavaScriptToggleListener(this, this));
    }

    private void initPopupCheckBox() {
        popupCheckBox = (CheckBox) findViewById(R.id.bx);
        boolean popupEnabled = preferences.isPopupEnabled();
        popupCheckBox.setChecked(popupEnabled);
        popupCheckBox
                .setOnCheckedChangeListener(new PopupToggleListener(this, this));
    }

    private void initCookieCheckBox() {
        cookieCheckBox = (CheckBox) findViewById(R.id.bz);
        boolean cookieEnabled = preferences.isCookiesEnabled();
        cookieCheckBox.setChecked(cookieEnabled);
        cookieCheckBox
                .setOnCheckedChangeListener(new CookiesToggleListener(this, this));
    }

    public void onTitleBarBtnClick(View v) {
        switch (v.getId()) {
            case R.id.bi:
                super.onBackPressed();
                break;
        }
    }

    public void onSettingsItemClick(View v) {
        switch (v.getId()) {
            case R.id.bu:
                // setChecked with the opposite value fires the OnCheckedChangeListener set in
                // initJavaScriptCheckBox, so row taps and direct taps on the box take the same
                // path.
                javaScriptCheckBox.setChecked(!javaScriptCheckBox.isChecked());
                break;
            case R.id.bw:
                // Same pattern as the JavaScript row, but for the popup box and its listener.
                popupCheckBox.setChecked(!popupCheckBox.isChecked());
                break;

            case R.id.by:
                // Same pattern again, for the cookie box and its listener.
                cookieCheckBox.setChecked(!cookieCheckBox.isChecked());
                break;
        }
    }

}
