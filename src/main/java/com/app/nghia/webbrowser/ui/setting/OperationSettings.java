/*
 * Settings screen for five toolbar buttons and three checkbox options. onCreate loads the
 * AppPreferences singleton, then binds the buttons, a sliding view and the checkboxes, and each of
 * these hands its events to a small listener class that holds this activity. showActionSnackbar
 * shows a button's current action, and showPopupMenu lets the user change it through a radio
 * popup. Both read their labels from R.array.h, indexed by the stored action. Tapping a settings
 * row flips its checkbox, which fires that box's change listener.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.widget.MarkSlidingView;
import com.app.nghia.webbrowser.ui.widget.RadioPopup;
import com.app.nghia.webbrowser.ui.widget.snackbar.Snackbar;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

public class OperationSettings extends Activity {

    /**
     * context and activity both refer to this instance once onCreate has run.
     */
    private Context context;
    private Activity activity;
    /**
     * Set in onCreate; every bind and show method reads it, so none of them may run earlier.
     */
    AppPreferences settings;
    private CheckBox regularBox, autoBox, noHideBox;

    private void bindClickables() {
        // One click listener and one long-click listener instance serve all five buttons.
        OperationButtonClickListener toolButtonListener = new OperationButtonClickListener(this, this);
        OperationButtonLongClickListener toolButtonLongListener = new OperationButtonLongClickListener(this, this);
        ImageView[] buttons = {
                (ImageView) findViewById(R.id.ar),
                (ImageView) findViewById(R.id.as),
                (ImageView) findViewById(R.id.at),
                (ImageView) findViewById(R.id.aw),
                (ImageView) findViewById(R.id.ax)
        };
        for (View b : buttons) {
            // A button missing from the layout is skipped rather than bound.
            if (b != null) {
                b.setClickable(true);
                b.setOnClickListener(toolButtonListener);
                b.setOnLongClickListener(toolButtonLongListener);
            }
        }
        // Unlike the buttons, the sliding view is not null-checked, so layout u must contain aq.
        MarkSlidingView toolSlidingView = (MarkSlidingView) findViewById(R.id.aq);
        toolSlidingView.setOnMenuOpenListener(new OperationSwipeListener(this, this));
    }

    final void showActionSnackbar(int button) {
        // button numbers the five buttons 0 to 4 in the order bindClickables lists them; any other
        // value leaves option at 0.
        int option = 0;
        switch (button) {
            case 0:
                option = settings.getFirstButtonAction();
                break;
            case 1:
                option = settings.getSecondButtonAction();
                break;
            case 2:
                option = settings.getThirdButtonAction();
                break;
            case 3:
                option = settings.getFourthButtonAction();
                break;
            case 4:
                option = settings.getFifthButtonAction();
                break;
        }
        // option is used directly as an index into R.array.h. For example, button 2 with a stored
        // third action of 1 shows the second entry of h.
        new Snackbar(activity, activity.getResources().getStringArray(R.array.h)[option],
                activity.getResources().getString(R.string.gb),
                new OperationItemClickListener(this, button, option), null);
    }

    final void showPopupMenu(int button, int choice) {
        View anchor;
        // Buttons 1 to 4 anchor the popup to their own views; 0 and any other value fall back to
        // ar, the first button.
        switch (button) {
            case 1:
                anchor = findViewById(R.id.as);
                break;
            case 2:
                anchor = findViewById(R.id.at);
                break;
            case 3:
                anchor = findViewById(R.id.aw);
                break;
            case 4:
                anchor = findViewById(R.id.ax);
                break;
            default:
                anchor = findViewById(R.id.ar);
        }
        new RadioPopup(context)
                .build()
                .setItemsFromResource(R.array.h, choice, new OperationRadioListener(this, button))
                .showAnchored(anchor);
    }

    private void bindRegularBox() {
        regularBox = (CheckBox) findViewById(R.id.dt);
        // The box is set from preferences before its listener is attached, so this initial
        // setChecked does not fire the listener.
        regularBox.setChecked(settings.isRegularEnabled());
        regularBox.setOnCheckedChangeListener(new RegularToggleListener(this, this));
    }

    private void bindAutoBox() {
        autoBox = (CheckBox) findViewById(R.id.dp);
        autoBox.setChecked(settings.isAutoEnabled());
        autoBox.setOnCheckedChangeListener(new AutoToggleListener(this, this));
    }

    private void bindNoHideBox() {
        noHideBox = (CheckBox) findViewById(R.id.dr);
        noHideBox.setChecked(settings.isNoHideEnabled());
        noHideBox.setOnCheckedChangeListener(new NoHideToggleListener(this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.u);
        context = this;
        activity = this;
        // Preferences must be loaded before the bind calls, which read them.
        settings = AppPreferences.getInstance(context);
        bindClickables();
        bindAutoBox();
        bindNoHideBox();
        bindRegularBox();
        DisplayUtils.styleTitleBar(findViewById(R.id.bh));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rules are checked on every resume, not only when the screen is created.
        RuleScripts.checkRules(context);
    }

    public void onSettingsItemClick(View view) {
        // Rows ds, doo and dq only flip their checkboxes, and each box's change listener does the
        // rest; other ids are ignored.
        switch (view.getId()) {
            case R.id.ds:
                regularBox.setChecked(!regularBox.isChecked());
                break;
            case R.id.doo:
                autoBox.setChecked(!autoBox.isChecked());
                break;
            case R.id.dq:
                noHideBox.setChecked(!noHideBox.isChecked());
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
