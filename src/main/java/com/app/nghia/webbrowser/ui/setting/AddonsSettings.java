/*
 * Shows one read-only checkbox that is ticked when either of two addon packages is both installed
 * and enabled in AppPreferences. onCreate and onResume both rebuild that state through
 * refreshCheckBox, so an addon installed or removed while the screen was paused shows up on
 * return. Tapping the settings row goes to toggleAddon, which either flips the stored flag of an
 * installed addon or opens a confirm dialog for a missing one. The row handler then recomputes the
 * checkbox from the same expression that refreshCheckBox uses.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

public class AddonsSettings extends Activity {

    /**
     * Looked up again on every refreshCheckBox call; onSettingsItemClick relies on onCreate having
     * set it before any click.
     */
    private CheckBox addonCheckBox;

    private AppPreferences preferences;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so the inflated views pick it up.
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.o);

        context = this;
        preferences = AppPreferences.getInstance(context);

        refreshCheckBox();


        DisplayUtils.styleTitleBar(super.findViewById(R.id.bh));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the refresh, checkRules runs on every return to this screen, not only the first.
        refreshCheckBox();
        RuleScripts.checkRules(context);
    }

    private void refreshCheckBox() {

        addonCheckBox = (CheckBox) this.findViewById(R.id.br);

        // A pair counts only when its package is installed and its flag is on. For example, if the
        // pro package is installed but disabled and the other is installed and enabled, the result
        // is true. An enabled flag for an uninstalled package counts for nothing.
        boolean enabled = (DialogUtils.isPackageInstalled(context, "com.example.downloadmanagerpro.activities")
                && preferences.isPluginEnabled("com.example.downloadmanagerpro.activities"))
                || (preferences.isPluginEnabled("com.example.downloadmanager.activities")
                && DialogUtils.isPackageInstalled(context, "com.example.downloadmanager.activities"));

        addonCheckBox.setChecked(enabled);
        // The box is display only, so tapping it cannot put it out of step with the preferences;
        // state changes go through the row click.
        addonCheckBox.setClickable(false);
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
            case R.id.bq:
                // The pro package is tried first, so when both are installed only the pro flag is
                // toggled.
                if (DialogUtils.isPackageInstalled(context, "com.example.downloadmanagerpro.activities")) {
                    toggleAddon("com.example.downloadmanagerpro.activities");
                } else if (DialogUtils.isPackageInstalled(context, "com.example.downloadmanager.activities")) {
                    toggleAddon("com.example.downloadmanager.activities");
                } else {
                    // The store flavor decides which addon is offered
                    boolean googleStore = "google".equalsIgnoreCase("google");
                    String name = googleStore ? "com.example.downloadmanager.activities"
                            : "com.example.downloadmanagerpro.activities";

                    toggleAddon(name);
                }

                // Recomputed rather than inverted, because toggleAddon may only open a dialog and
                // leave the preferences unchanged, and then the box must keep its old state.
                boolean enabled = (DialogUtils.isPackageInstalled(context, "com.example.downloadmanagerpro.activities")
                        && preferences.isPluginEnabled("com.example.downloadmanagerpro.activities"))
                        || (preferences.isPluginEnabled("com.example.downloadmanager.activities")
                        && DialogUtils.isPackageInstalled(context, "com.example.downloadmanager.activities"));

                addonCheckBox.setChecked(enabled);
                break;
        }
    }

    private void toggleAddon(String packageName) {
        // Only an installed package has its stored flag flipped. Otherwise the preference is left
        // alone and the dialog's listener receives this activity and the package name.
        if (DialogUtils.isPackageInstalled(context, packageName)) {
            preferences.setPluginEnabled(packageName, !preferences.isPluginEnabled(packageName));
        } else {
            DialogUtils.showConfirmDialog(context,
                    context.getResources().getString(R.string.bt),
                    context.getResources().getString(R.string.cu),
                    new AddonLinkClickListener(this, packageName));
        }
    }

}
