/*
 * Shows the app's label and version name on a themed screen whose title-bar back button closes it,
 * and repeats the rule check each time the screen comes back to the front.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

/**
 * About screen: the app's name and version, read from the PackageManager.
 */
public class AboutSettings extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.about_settings);
        DisplayUtils.styleTitleBar(findViewById(R.id.bh));
        // The label comes from this app's ApplicationInfo and the version from the PackageInfo of
        // its own package, looked up with flags 0.
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.qa)).setText(getApplicationInfo().loadLabel(pm));
        // If the package lookup fails, the version view keeps its layout text and the stack trace
        // is printed.
        try {
            ((TextView) findViewById(R.id.qb)).setText(pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the check repeats when the user returns
        // from another screen.
        RuleScripts.checkRules(this);
    }

    /**
     * Only bi is handled and goes back as the system back key would; any other id is ignored.
     */
    public void onTitleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.bi:
                super.onBackPressed();
                break;
        }
    }
}
