/*
 * Builds the general settings screen from AppPreferences: onCreate fills each summary row from the
 * stored value, mapping stored numbers to positions in string arrays, and wires the three check
 * boxes. Row clicks arrive through onSettingsItemClick, which opens a RadioPopup or InputDialog
 * anchored at the row, and the listener classes hold this activity and work through its
 * package-private fields. The downloads folder round-trips through FileBrowser with request code
 * 178. The clear-data dialog is kept in clearDialog so its click listener can close it through
 * dismissClearDialog.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.activity.FileBrowser;
import com.app.nghia.webbrowser.ui.widget.InputDialog;
import com.app.nghia.webbrowser.ui.widget.RadioPopup;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * General settings: home page, search engine, text size and zoom, font, user agent, toggles, a
 * free-text value, the downloads folder and clearing browsing data. A row opens a popup or dialog
 * whose listener stores the choice and updates the row's summary; a toggle row flips its box.
 */
public class GeneralSettings extends Activity {

    /**
     * Set to this in onCreate; listeners such as AdBlockToggleListener read context, so none may
     * run before onCreate.
     */
    Context context;
    Activity activity;
    /**
     * Obtained in onCreate; every row reads its summary from it and the listeners write through
     * it.
     */
    AppPreferences preferences;
    DefaultStorageHelper storageHelper;
    // Home-page popup position: 0 start page, 1 blank, 2 bookmarks, 3 a URL.
    int homePageMode;
    /**
     * Package-private so classes in this package can reach them; AdBlockToggleListener rewrites
     * adBlockSummary on every change.
     */
    TextView homePageText, summaryView, engineView, searchEngineText, zoomText, zoomView,
            fontText, userAgentText, adBlockSummary, textValueSummary;
    private TextView folderText;
    private CheckBox checkBox, flagBox, adBlockBox;
    private SimpleDialogBuilder clearDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.general_settings);
        context = this;
        activity = this;
        preferences = AppPreferences.getInstance(context);
        storageHelper = new DefaultStorageHelper(this);
        DisplayUtils.styleTitleBar(findViewById(R.id.bh));

        String homePage = preferences.getHomePage();
        // Example: "about:blank" gives 1, while any other page, such as a site URL, gives -1 and
        // becomes 3 below.
        homePageMode = Arrays.asList("about:home", "about:blank", "about:bookmarks").indexOf(homePage);
        if (homePageMode < 0) {
            homePageMode = 3;
        }
        homePageText = (TextView) findViewById(R.id.ma);
        // Mode 3 shows the URL itself; the other modes show the label at the same position of za.
        homePageText.setText(homePageMode == 3 ? homePage
                : ResourceUtils.getStringArrayItem(context, R.array.za, homePageMode));
        int index = preferences.getSearchEngineIndex();
        summaryView = (TextView) findViewById(R.id.mb);
        summaryView.setText(ResourceUtils.getStringArrayItem(context, R.array.a, index));
        engineView = (TextView) findViewById(R.id.mc);
        // getSearchEngine counts from 1 while array positions count from 0, so engine 1 labels
        // item 0; the kc and kd popups use the same shift.
        engineView.setText(ResourceUtils.getStringArrayItem(context, R.array.m, preferences.getSearchEngine() - 1));
        searchEngineText = (TextView) findViewById(R.id.md);
        // R.array.i has no entry for the custom engine 6.
        searchEngineText.setText(index == 0 ? getString(R.string.ad)
                : ResourceUtils.getStringArrayItem(context, R.array.i, index - 1));
        zoomText = (TextView) findViewById(R.id.me);
        // Zoom levels also start at 1, so level 1 shows item 0 of j.
        zoomText.setText(ResourceUtils.getStringArrayItem(context, R.array.j, preferences.getZoomLevel() - 1));
        zoomView = (TextView) findViewById(R.id.mf);
        // Modes 2 and 3 share the last label.
        zoomView.setText(ResourceUtils.getStringArrayItem(context, R.array.zb, Math.min(preferences.getZoomMode(), 2)));
        fontText = (TextView) findViewById(R.id.mg);
        fontText.setText(ResourceUtils.getStringArrayItem(context, R.array.l, preferences.getFontIndex()));
        userAgentText = (TextView) findViewById(R.id.mh);
        userAgentText.setText(ResourceUtils.getStringArrayItem(context, R.array.d, preferences.getUserAgentIndex()));
        textValueSummary = (TextView) findViewById(R.id.ml);
        // The text value's summary is built by DialogUtils.describeTextValue rather than read
        // straight from preferences.
        textValueSummary.setText(DialogUtils.describeTextValue(context, false));
        folderText = (TextView) findViewById(R.id.mm);
        // Shown as stored, without the storage-root prefix that a FileBrowser pick has removed.
        folderText.setText(preferences.getDownloadFolder());

        // Each box is checked before its listener is attached, so loading does not write back.
        checkBox = (CheckBox) findViewById(R.id.ni);
        checkBox.setChecked(preferences.isCheckOption());
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, this));
        flagBox = (CheckBox) findViewById(R.id.nj);
        flagBox.setChecked(preferences.isFlagOption());
        flagBox.setOnCheckedChangeListener(new FlagToggleListener(this, this));
        adBlockSummary = (TextView) findViewById(R.id.mk);
        adBlockBox = (CheckBox) findViewById(R.id.nk);
        // Created before the box is checked and called by hand below, because this box, unlike the
        // other two, has a summary row to fill at load.
        AdBlockToggleListener adBlockListener = new AdBlockToggleListener(this, this);
        adBlockBox.setChecked(preferences.isAdBlockEnabled());
        // Sets the summary the same way a change does.
        adBlockListener.onCheckedChanged(adBlockBox, adBlockBox.isChecked());
        // Attached last, so the setChecked above fires nothing and the summary comes only from the
        // direct call.
        adBlockBox.setOnCheckedChangeListener(adBlockListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every return to the screen, as AboutSettings does.
        RuleScripts.checkRules(context);
    }

    /**
     * FileBrowser returns the picked folder as a file:// URI. It is stored relative to the storage
     * root, which is how Downloader reads the downloads folder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 178 pairs this result with chooseStorageFolder; a cancelled pick keeps the current
        // folder.
        if (requestCode == 178 && resultCode == RESULT_OK) {
            // Example: if downloadDir is /storage/x and the picked path is /storage/x/Movies, the
            // anchored prefix and one slash are removed, storing Movies. Pattern.quote keeps dots
            // in the prefix literal, and a path outside downloadDir is stored whole.
            setDownloadFolder(intent.getData().getPath()
                    .replaceFirst("^" + Pattern.quote(BrowserConfig.downloadDir) + "/?", ""));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Changes both the preference and the row text, so the summary stays in step without a reload.
     */
    void setDownloadFolder(String folder) {
        preferences.setDownloadFolder(folder);
        folderText.setText(folder);
    }

    /**
     * Opens FileBrowser in folder mode ("HideFile"); it needs a data URI, here the storage root.
     */
    void chooseStorageFolder() {
        Intent intent = new Intent(context, FileBrowser.class);
        intent.setData(Uri.fromFile(new File(BrowserConfig.rootDir)));
        intent.putExtra("HideFile", true);
        // Must match the 178 checked in onActivityResult.
        startActivityForResult(intent, 178);
    }

    void showHomePageInput() {
        // Prefills the current URL only in mode 3; for the fixed pages the box starts empty under
        // the title of item 3 of za.
        new InputDialog(context).build()
                .setInputText(ResourceUtils.getStringArrayItem(context, R.array.za, 3),
                        homePageMode == 3 ? preferences.getHomePage() : "")
                .setConfirmListener(ResourceUtils.getString(context, R.string.u), new HomePageInputListener(this))
                .showAnchored(findViewById(R.id.ka));
    }

    /**
     * The custom search URL of R.array.a, as the toolbar's search-engine popup asks for it.
     */
    void showSearchUrlDialog() {
        // A two-line input prefilled with the stored search URL; SearchUrlInputListener receives
        // the confirmed text.
        new InputDialog(context).build()
                .setInputText(getString(R.string.b4), preferences.getSearchUrl()).setInputLines(2)
                .setConfirmListener(ResourceUtils.getString(context, R.string.u), new SearchUrlInputListener(this))
                .showAnchored(findViewById(R.id.kb));
    }

    void showCustomSearchEngineDialog() {
        // Edits the same stored URL as showSearchUrlDialog, but titled ad, answered by
        // SearchEngineCallback and anchored at the kc row.
        new InputDialog(context).build()
                .setInputText(getString(R.string.ad), preferences.getSearchUrl()).setInputLines(2)
                .setConfirmListener(ResourceUtils.getString(context, R.string.u), new SearchEngineCallback(this))
                .showAnchored(findViewById(R.id.kc));
    }

    /**
     * The five boxes start as they were last applied.
     */
    private void showClearDialog() {
        // Inflated against the content view for its layout params but not attached; the dialog
        // takes it as its custom view.
        View root = getLayoutInflater().inflate(R.layout.general_clear,
                (ViewGroup) findViewById(android.R.id.content), false);
        CheckBox[] boxes = {(CheckBox) root.findViewById(R.id.pa), (CheckBox) root.findViewById(R.id.pb),
                (CheckBox) root.findViewById(R.id.pc), (CheckBox) root.findViewById(R.id.pd),
                (CheckBox) root.findViewById(R.id.pe)};
        // Box i shows clear option i, from 0 for pa to 4 for pe, and pf's listener receives them
        // in that same order.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(preferences.getClearOption(i));
        }
        root.findViewById(R.id.pf).setOnClickListener(
                new ClearDataClickListener(this, boxes[0], boxes[1], boxes[2], boxes[3], boxes[4]));
        // Kept so dismissClearDialog can close this instance; each opening replaces the previous
        // one.
        clearDialog = new SimpleDialogBuilder(activity).create().setCustomView(root, 0);
        clearDialog.show();
    }

    void dismissClearDialog() {
        // Valid only after showClearDialog has run at least once; before that clearDialog is null.
        clearDialog.dismiss();
    }

    /**
     * Every chooser row goes through here: current is the preselected position and listener
     * receives the picked one.
     */
    private void showChooser(View row, int arrayId, int current, RadioGroup.OnCheckedChangeListener listener) {
        new RadioPopup(activity).build().setItemsFromResource(arrayId, current, listener).showAnchored(row);
    }

    public void onSettingsItemClick(View view) {
        switch (view.getId()) {
            case R.id.ka:
                // homePageMode preselects rather than the stored URL, so a custom page marks item
                // 3.
                showChooser(view, R.array.za, homePageMode, new HomePageChoiceListener(this, this));
                break;
            case R.id.kb:
                showChooser(view, R.array.a, preferences.getSearchEngineIndex(), new SearchEngineChoiceListener(this));
                break;
            case R.id.kc:
                // kc and kd both preselect getSearchEngine() - 1, but in arrays m and i
                // respectively.
                showChooser(view, R.array.m, preferences.getSearchEngine() - 1, new SearchEngineRadioListener(this));
                break;
            case R.id.kd:
                showChooser(view, R.array.i, preferences.getSearchEngine() - 1, new SearchEngineListener(this));
                break;
            case R.id.ke:
                showChooser(view, R.array.j, preferences.getZoomLevel() - 1, new ZoomChoiceListener(this, this));
                break;
            case R.id.kf:
                // Uses the same clamp as onCreate, so the marked item matches the label shown.
                showChooser(view, R.array.zb, Math.min(preferences.getZoomMode(), 2), new ZoomModeRadioListener(this));
                break;
            case R.id.kg:
                showChooser(view, R.array.l, preferences.getFontIndex(), new FontChoiceListener(this, this));
                break;
            case R.id.kh:
                showChooser(view, R.array.d, preferences.getUserAgentIndex(), new UserAgentChoiceListener(this, this));
                break;
            case R.id.ki:
                // Toggle rows flip their box, and the box's listener then does the saving, so
                // tapping the row and tapping the box act alike.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.kj:
                flagBox.setChecked(!flagBox.isChecked());
                break;
            case R.id.kk:
                adBlockBox.setChecked(!adBlockBox.isChecked());
                break;
            case R.id.kl:
                // A three-line input prefilled with the stored text value; TextValueInputListener
                // handles the confirmed text.
                new InputDialog(context).build()
                        .setInputText(getString(R.string.zl), preferences.getTextValue()).setInputLines(3)
                        .setConfirmListener(ResourceUtils.getString(context, R.string.u), new TextValueInputListener(this))
                        .showAnchored(view);
                break;
            case R.id.km:
                // Preselects nothing: the default and a picked folder are both actions.
                showChooser(view, R.array.zc, -1, new StorageChoiceListener(this, this));
                break;
            case R.id.kn:
                showClearDialog();
                break;
            case R.id.ko:
                // Opens the block list screen; nothing here waits for a result.
                startActivity(new Intent(context, BlockSettings.class));
                break;
        }
    }

    /**
     * Only bi is handled and goes back as the system back key would.
     */
    public void onTitleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.bi:
                super.onBackPressed();
                break;
        }
    }
}
