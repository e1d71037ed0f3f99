/*
 * Builds and shows an input dialog with up to two text fields, a drop-down field, an icon, a
 * title, a message and three buttons. create() inflates the layout and hides every part; each
 * setter then reveals and fills one part and returns the builder for chaining, and show() displays
 * it. Fields and dialog are package-visible because the separate listeners read them:
 * InputConfirmListener passes the field text to an InputResultCallback, and the other listeners
 * forward clicks.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;

public class InputDialogBuilder {

    /**
     * Must be an Activity, since create() and show() cast it.
     */
    final Context context;

    /**
     * Null until create(); InputConfirmListener and DropDownFocusListener read these directly.
     */
    EditText firstInput, secondInput;
    AutoCompleteTextView dropDownInput;

    TextView positiveButton, negativeButton;

    private TextView titleView, messageView, neutralButton;

    private ImageView iconView;

    private View contentView;

    private boolean inputTypeSet = false;

    /**
     * Made by create(); setCancelable, setCanceledOnTouchOutside, show and the button listeners
     * all use it, so create() must run first.
     */
    Dialog dialog;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * setInputType replaces the whole input type, so any variation or flags from the layout are
     * dropped in favour of plain text.
     */
    private void setPlainInputType(EditText... editTexts) {
        for (EditText et : editTexts) {
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Inflates against the activity's content view only to get matching layout params, without
     * attaching. Every setter and appendExtension touch views found here, so this must run before
     * them.
     */
    public InputDialogBuilder create() {
        contentView = LayoutInflater.from(context).inflate(R.layout.a4, (ViewGroup)
            ((Activity) context).findViewById(android.R.id.content), false);

        RelativeLayout rootLayout = (RelativeLayout) contentView.findViewById(R.id.f0);

        titleView = (TextView) contentView.findViewById(R.id.f1);
        // Each part starts GONE and only its setter makes it visible, so unused parts take no
        // space.
        titleView.setVisibility(View.GONE);

        firstInput = (EditText) contentView.findViewById(R.id.f6);
        firstInput.setVisibility(View.GONE);

        secondInput = (EditText) contentView.findViewById(R.id.f7);
        secondInput.setVisibility(View.GONE);

        dropDownInput = (AutoCompleteTextView) contentView.findViewById(R.id.f9);
        dropDownInput.setVisibility(View.GONE);

        positiveButton = (TextView) contentView.findViewById(R.id.f3);
        positiveButton.setVisibility(View.GONE);

        iconView = (ImageView) contentView.findViewById(R.id.f8);
        iconView.setVisibility(View.GONE);

        negativeButton = (TextView) contentView.findViewById(R.id.f5);
        negativeButton.setVisibility(View.GONE);

        neutralButton = (TextView) contentView.findViewById(R.id.f4);
        neutralButton.setVisibility(View.GONE);

        messageView = (TextView) contentView.findViewById(R.id.er);
        messageView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.s);
        dialog.setContentView(contentView);

        // Gives the root the full screen width, with height following the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(params);

        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.k);
        }

        return this;
    }

    /**
     * The icon handler only forwards the click and leaves the dialog open.
     */
    public InputDialogBuilder setIcon(int resourceId, View.OnClickListener clickListener) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(resourceId);
        iconView.setOnClickListener(new InputIconListener(this, clickListener));
        return this;
    }

    /**
     * A null listener keeps whatever focus listener the field already has.
     */
    public InputDialogBuilder setFirstInputFocusListener(View.OnFocusChangeListener listener) {
        if (listener != null)
            firstInput.setOnFocusChangeListener(listener);
        return this;
    }

    public InputDialogBuilder setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public InputDialogBuilder setNegativeButton(String title, View.OnClickListener clickListener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(title);
        negativeButton.setOnClickListener(new InputNegativeListener(this, clickListener));
        return this;
    }

    /**
     * The callback fires only when each visible text field is non-empty; hidden ones pass as
     * "default".
     */
    public InputDialogBuilder setPositiveButton(String title, InputResultCallback callback) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(title);
        positiveButton.setOnClickListener(new InputConfirmListener(this, callback));
        return this;
    }

    /**
     * Besides the field, makes a companion layout view visible.
     */
    public InputDialogBuilder setFirstInput(String hint, String value) {
        firstInput.setVisibility(View.VISIBLE);
        firstInput.setHint(hint);
        firstInput.setText(value);
        contentView.findViewById(R.id.eo).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Replaces any focus listener on the field with one that opens the list on focus, and makes a
     * companion layout view visible.
     */
    public InputDialogBuilder setDropDownInput(String hint, String value, String[] dropDowns) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
            R.layout.n, dropDowns);
        dropDownInput.setVisibility(View.VISIBLE);
        dropDownInput.setAdapter(adapter);
        dropDownInput.setHint(hint);
        dropDownInput.setText(value);
        dropDownInput.setOnFocusChangeListener(
            new DropDownFocusListener(this, this));
        contentView.findViewById(R.id.f_).setVisibility(View.VISIBLE);
        return this;
    }

    public InputDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Null or empty text leaves the message view hidden.
     */
    public InputDialogBuilder setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    /**
     * Unlike the negative button, the neutral one does not hide the soft keyboard before
     * dismissing.
     */
    public InputDialogBuilder setNeutralButton(String title, View.OnClickListener onClickListener) {
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(title);
        neutralButton.setOnClickListener(new InputNeutralListener(this, onClickListener));
        return this;
    }

    public InputDialogBuilder setSecondInput(String hint, String value) {
        secondInput.setVisibility(View.VISIBLE);
        secondInput.setHint(hint);
        secondInput.setText(value);
        contentView.findViewById(R.id.eq).setVisibility(View.VISIBLE);
        return this;
    }

    public InputDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * Does nothing while the activity is finishing. Otherwise all three fields are switched to
     * plain text input just before the dialog shows.
     */
    public void show() {
        if (!((Activity) context).isFinishing()) {
            if (!inputTypeSet)
                setPlainInputType(firstInput, secondInput, dropDownInput);
            dialog.show();
        }
    }

    /**
     * Replaces everything after the last dot of the first field with ext, or appends "." and ext
     * when there is no dot: "page.html" with "pdf" gives "page.pdf", "a.b.c" gives "a.b.pdf",
     * "page" gives "page.pdf". Empty ext or a hidden first field leaves it unchanged, so call it
     * after setFirstInput.
     */
    public InputDialogBuilder appendExtension(String ext) {
        if (!TextUtils.isEmpty(ext)) {
            if (firstInput.getVisibility() == View.VISIBLE) {
                String fileName = firstInput.getText().toString();
                if (fileName.contains(".")) {
                    firstInput.setText(fileName.substring(0, fileName.lastIndexOf(".")) + "." + ext);
                } else {
                    firstInput.setText(fileName + "." + ext);
                }
            }
        }
        return this;
    }
}
