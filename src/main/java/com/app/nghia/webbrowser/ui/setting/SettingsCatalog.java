/*
 * Top-level settings menu. onSettingsItemClick routes each row click by view id and starts one of
 * seven settings activities, and the title-bar back button acts as Back. Rules are rechecked on
 * every resume.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

public class SettingsCatalog extends Activity {

	/**
	 * Assigned in onCreate; used to build the intents and for RuleScripts.checkRules.
	 */
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayUtils.applyTheme(this);
		setContentView(R.layout.q);
		context = this;
		DisplayUtils.styleTitleBar(findViewById(R.id.bh));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs when returning here from any sub-screen, so the check repeats each
		// time.
		RuleScripts.checkRules(context);
	}

	public void onSettingsItemClick(View view) {
		// Each row id starts exactly one screen; unmatched ids start nothing.
		switch (view.getId()) {
			case R.id.c0:
				startActivity(new Intent(context, GeneralSettings.class));
				break;
			case R.id.c1:
				startActivity(new Intent(context, SkinSettings.class));
				break;
			case R.id.c2:
				startActivity(new Intent(context, PrivacySettings.class));
				break;
			case R.id.c3:
				startActivity(new Intent(context, AdvancedSettings.class));
				break;
			case R.id.c4:
				startActivity(new Intent(context, AddonsSettings.class));
				break;
			case R.id.c5:
				startActivity(new Intent(context, OperationSettings.class));
				break;
			case R.id.c6:
				startActivity(new Intent(context, AboutSettings.class));
				break;
		}
	}

	public void onTitleBarBtnClick(View view) {
		switch (view.getId()) {
			case R.id.bi:
				// super.onBackPressed gives the framework's standard Back handling.
				super.onBackPressed();
				break;
		}
	}

}
