/*
 * Lets the user style the start page and preview it live in a WebView that is created on demand
 * inside webContainer. Changes go to AppPreferences. Those that alter the page reload it through
 * loadSkinPage and set settingsChanged, so that onPause then applies change codes 1 to 5. Choices
 * come from radio popups, input dialogs and a seek-bar dialog built on first use, each wired to a
 * listener class. Picked images arrive in onActivityResult under request codes 176 and 177, and
 * onDestroy detaches and tears down the WebView.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.helper.BlockedListHelper;
import com.app.nghia.webbrowser.ui.page.StorageHelper;
import com.app.nghia.webbrowser.ui.widget.InputDialog;
import com.app.nghia.webbrowser.ui.widget.RadioPopup;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.FileUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

import java.io.IOException;

public class SkinSettings extends Activity {

	/**
	 * context and activity both refer to this instance from onCreate on.
	 */
	Context context;
	Activity activity;
	AppPreferences settings;

	/**
	 * Built once by showSeekBarDialog and then reused; showFontNameDialog dismisses it, if built,
	 * before opening its own input.
	 */
	private SimpleDialogBuilder dialog;
	/**
	 * Set when a change has been applied and the preview reloaded; onPause then applies change
	 * codes 1 to 5.
	 */
	boolean settingsChanged = false;
	WebView webView;
	private FrameLayout webContainer;

	/**
	 * Creates and configures the WebView only on the first call, so its listeners are attached
	 * once. Every call rebuilds the start page from current preferences and loads it.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void loadSkinPage() throws IOException {
		String page = StorageHelper.buildStartPage(context);
		if (webView == null) {
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			// Adding to webContainer requires onCreate to have found that container first.
			webContainer.addView(webView);
			webView.setOnTouchListener(new NoTouchListener(this, this));
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setWebViewClient(new SkinWebViewClient(this, this));
		}
		webView.loadUrl(page);
	}

	void applyBackgroundColor(int color) throws IOException {
		int textColor;
		// Text uses color m on light backgrounds and always in night mode; otherwise it is white.
		// For example, light gray gets color m and dark blue gets white.
		if (DisplayUtils.isLightColor(color) || settings.isNightMode()) {
			textColor = ResourceUtils.getColor(context, R.color.m);
		} else {
			textColor = ResourceUtils.getColor(context, android.R.color.white);
		}
		// In night mode nothing is applied, not even the stored theme color.
		if (!settings.isNightMode()) {
			findViewById(R.id.bh).setBackgroundColor(color);
			((ImageView) findViewById(R.id.bi)).setColorFilter(textColor);
			((TextView) findViewById(R.id.bj)).setTextColor(textColor);
			// Status-bar tinting is done only on Lollipop and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				DisplayUtils.tintStatusBar(activity, findViewById(R.id.bo), color);
			}
			// The old color is read before it is overwritten, so the light/dark comparison can be
			// made.
			int oldColor = settings.getThemeColor();
			settings.setThemeColor(color);
			// The page is reloaded only when the color crosses between light and dark, as from
			// white to black, and not between two dark shades.
			if (DisplayUtils.isLightColor(oldColor) != DisplayUtils.isLightColor(color)) {
				settings.applyChanges(new int[]{1});
				settingsChanged = true;
				loadSkinPage();
			}
		}
	}

	void showTextInputDialog(boolean isAppend) {
		String defText = settings.getCustomHtml();
		// A stored "<br>" in any letter case is treated as empty, so the dialog starts blank.
		if ("<br>".equalsIgnoreCase(defText)) {
			defText = "";
		}
		// isAppend selects the dialog title string and is passed on to SkinTextSaveListener.
		new InputDialog(context).build()
				.setInputText(getResources().getString(isAppend ?
						R.string.cm : R.string.f8), defText)
				.setInputLines(3)
				.setConfirmListener(ResourceUtils.getString(context, R.string.u), new SkinTextSaveListener(this, isAppend))
				.showAnchored(findViewById(R.id.e8));
	}

	/**
	 * The popup preselects the stored layout index within R.array.g.
	 */
	private void showLayoutChooser() {
		new RadioPopup(activity).build().setItemsFromResource(
				R.array.g, settings.getSkinLayout(), new SkinLogoRadioListener(this, this)).showAnchored(findViewById(R.id.e8));
	}

	/**
	 * Preselects item 0 when the stored background path is empty and item 1 otherwise.
	 */
	private void showBackgroundChooser() {
		new RadioPopup(activity).build().setItemsFromResource(
				R.array.b, settings.getBackgroundImage().isEmpty() ? 0 : 1, new SkinImageRadioListener(this, this)).showAnchored(findViewById(R.id.e9));
	}

	private void showFontStyleChooser() {
		new RadioPopup(activity).build().setItemsFromResource(
				R.array.f, settings.getFontStyle(), new SkinFontStyleListener(this, this)).showAnchored(findViewById(R.id.e_));
	}

	/**
	 * The input is prefilled with the text from BlockedListHelper.readList and shows five lines.
	 */
	final void showFontNameDialog() {
		if (dialog != null) dialog.dismiss();
		new InputDialog(context).build()
				.setInputText(getResources().getString(R.string.b3),
						BlockedListHelper.readList(context)).setInputLines(5)
				.setConfirmListener(ResourceUtils.getString(context, R.string.u), new SkinFontNameListener(this))
				.showAnchored(findViewById(R.id.e_));
	}

	private void showSeekBarDialog() {
		// The dialog and its controls are built once, so later calls only show it and the bars
		// keep their last positions rather than rereading preferences.
		if (dialog == null) {
			dialog = new SimpleDialogBuilder(activity).create();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(R.layout.y, (ViewGroup) findViewById(android.R.id.content), false);
			SeekBar sizeBar = (SeekBar) root.findViewById(R.id.ei);
			// The stored size is clamped to the bar's maximum; for example, a stored 200 on a bar
			// with max 100 shows 100.
			sizeBar.setProgress(Math.min(sizeBar.getMax(), settings.getSkinSize()));
			final TextView sizeText = (TextView) root.findViewById(R.id.ej);
			sizeText.setText(String.valueOf(sizeBar.getProgress()));
			sizeBar.setOnSeekBarChangeListener(new SkinFontSizeListener(this, sizeText));
			SeekBar widthBar = (SeekBar) root.findViewById(R.id.ek);
			// The width is clamped to a fixed 100, not to the bar's getMax.
			widthBar.setProgress(Math.min(settings.getSkinWidth(), 100));
			widthBar.setOnSeekBarChangeListener(new SkinLogoWidthListener(this));
			root.findViewById(R.id.el).setOnClickListener(new SkinFontNameClickListener(this, this));
			CheckBox boldBox = (CheckBox) root.findViewById(R.id.eh);
			boldBox.setChecked(settings.isSkinBold());
			// The listener is attached after setChecked, so loading the stored value does not fire
			// it.
			boldBox.setOnCheckedChangeListener(new BoldTextToggleListener(this, this));
			// Tapping row eg flips the checkbox, which fires BoldTextToggleListener.
			root.findViewById(R.id.eg).setOnClickListener(new SkinCheckBoxToggleListener(this, boldBox));
			dialog.setCustomView(root, 0);
		}
		dialog.show();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Only results that carry an intent are handled; requestCode then decides between logo and
		// background.
		if (intent != null) {
			String realPath = FileUtils.getRealPath(context, intent.getData());
			if (requestCode == 176) {
				String logoHtml = "<img class=\"smaller\" src=\"file:///" +
						(realPath.isEmpty() ? "android_asset/logo.png" : realPath) + "\"></img>";
				// A picked logo also sets skin layout 1 alongside the new custom HTML.
				settings.setSkinLayout(1);
				settings.setCustomHtml(logoHtml);
				settings.applyChanges(new int[]{1});
				settingsChanged = true;
				try {
					loadSkinPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (requestCode == 177) {
				// An empty path is stored as it is, which showBackgroundChooser then treats as no
				// image.
				settings.setBackgroundImage(realPath);
				settings.applyChanges(new int[]{1});
				settingsChanged = true;
				try {
					loadSkinPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayUtils.applyTheme(this);
		setContentView(R.layout.x);
		context = this;
		activity = this;
		settings = AppPreferences.getInstance(context);
		DisplayUtils.styleTitleBar(findViewById(R.id.bh));
		// The container must be found before applyBackgroundColor, because that method may call
		// loadSkinPage, which adds the WebView to it.
		webContainer = (FrameLayout) findViewById(R.id.e6);

		try {
			// With the stored color passed in, old and new colors match, so this only styles the
			// title bar and never reloads.
			applyBackgroundColor(settings.getThemeColor());
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// This first load creates the WebView.
			loadSkinPage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Show this option according to home page.
		findViewById(R.id.ec).setVisibility("about:home".equals(settings.getHomePage()) ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is detached from its parent before it is torn down.
			webContainer.removeAllViews();
			try {
				webView.stopLoading();
				webView.setTag(null);
				webView.clearHistory();
				// Releases below Jelly Bean MR2 blank the view with clearView; later ones load
				// about:blank instead.
				if (BrowserConfig.sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					webView.clearView();
				} else webView.loadUrl("about:blank");
				if (BrowserConfig.sdkInt < Build.VERSION_CODES.KITKAT) {
					// freeMemory is called only below KitKat.
					webView.freeMemory();
				}
				webView.removeAllViews();
				webView.destroyDrawingCache();
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The preview is paused together with the activity on Honeycomb and later.
		if (webView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.onPause();
			}
		}
		if(settingsChanged) {
			// Pending style changes are applied when leaving the screen, but only if a change set
			// the flag.
			settings.applyChanges(1, 2, 3, 4, 5);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			// The preview is resumed to match the onPause call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.onResume();
			}
		}
		RuleScripts.checkRules(context);
	}

	public void onSettingsItemClick(View view) {
		switch (view.getId()) {
			case R.id.e8:
				showLayoutChooser();
				break;
			case R.id.e9:
				showBackgroundChooser();
				break;
			case R.id.e_:
				showFontStyleChooser();
				break;
			case R.id.eb:
				showSeekBarDialog();
				break;
			// Row ee resets the home page to about:home and hides row ec, which is the same state
			// onCreate shows for that page.
			case R.id.ee:
				settings.setHomePage("about:home");
				findViewById(R.id.ec).setVisibility(View.GONE);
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
