/*
 * Wraps a Dialog that holds an optional title, a text field and a confirm button. build() must run
 * before any setter or show call, because it inflates the layout and creates the dialog. When
 * setConfirmListener is used, a tap on the button goes through ConfirmClickListener, which reads
 * inputField and dismisses the dialog. For that reason context, inputField and confirmButton are
 * package-private. The show methods place the window's top-left corner at a screen position,
 * optionally offset from an anchor view.
 */
package com.app.nghia.webbrowser.ui.widget;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;

public class InputDialog {
    final android.content.Context context;
    private android.app.Dialog dialog;
    private android.widget.TextView titleView;
    android.widget.TextView inputField;
    android.widget.TextView confirmButton;
    
    public InputDialog(android.content.Context context) {
        this.context = context;
    }
    
    public InputDialog build() {
        android.view.View inflatedLayout = android.view.LayoutInflater.from(context).inflate(
                R.layout.a5,
                (android.view.ViewGroup) ((android.app.Activity) context).findViewById(android.R.id.content), false);
        
        titleView = (android.widget.TextView) inflatedLayout.findViewById(R.id.fa);
        // The title stays hidden unless setTitle is called.
        titleView.setVisibility(android.view.View.GONE);
        inputField = (android.widget.EditText) inflatedLayout.findViewById(R.id.fb);
        confirmButton = (android.widget.TextView) inflatedLayout.findViewById(R.id.fc);
        
        dialog = new android.app.Dialog(context, R.style.s);
        dialog.setContentView(inflatedLayout);
        
        // The width is set after setContentView and uses FrameLayout parameters, because the
        // dialog places the layout inside its frame container.
        android.view.View contentView = inflatedLayout.findViewById(R.id.f0);
        contentView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                DisplayUtils.getDialogWidth(context),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        
        android.view.Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.k);
            // Resizes the dialog window when the soft keyboard opens, so the field and button stay
            // visible.
            window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        
        return this;
    }
    
    public InputDialog setInputLines(int lines) {
        inputField.setMaxLines(lines);
        inputField.setLines(lines);
        // Multi-line input and IME_NULL are applied only for more than one line; a single line
        // keeps the layout's own input settings.
        if (lines > 1) {
            inputField.setImeOptions(android.view.inputmethod.EditorInfo.IME_NULL);
            inputField.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        return this;
    }
    
    public InputDialog setTitle(String title) {
        titleView.setVisibility(android.view.View.VISIBLE);
        titleView.setText(title);
        return this;
    }
    
    public InputDialog setConfirmListener(String label, OnInputListener listener) {
        confirmButton.setText(label);
        confirmButton.setOnClickListener(new ConfirmClickListener(this, listener));
        return this;
    }
    
    /**
     * The first argument is the hint and the second is the initial text.
     */
    public InputDialog setInputText(String hint, String text) {
        inputField.setText(text);
        inputField.setHint(hint);
        return this;
    }
    
    public void showAtPosition(int x, int y) {
        if (!((android.app.Activity) context).isFinishing()) {
            android.view.Window window = dialog.getWindow();
            if (window != null) {
                android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Top-left gravity makes x and y count from the window's top-left corner.
                layoutParams.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
                layoutParams.x = x;
                // The screen y is reduced by the status bar height to place the window. Example:
                // anchor at y 300, offset -15 and status bar 60 give 300 - 15 - 60 = 225.
                layoutParams.y = y - DisplayUtils.getStatusBarHeight((android.app.Activity) context);
                // Clears the dim flag so the content behind the dialog is not darkened.
                layoutParams.flags &= ~android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
            dialog.show();
        }
    }
    
    public void showAnchored(android.view.View anchor) {
        // The default offset is -15 px on each axis, which puts the dialog slightly up and left of
        // the anchor's top-left corner.
        showAnchoredWithOffset(anchor, -15, -15);
    }
    
    public void showAnchoredWithOffset(android.view.View anchor, int offsetX, int offsetY) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + offsetX;
        int y = location[1] + offsetY;
        showAtPosition(x, y);
    }
    
    /**
     * Skips dismissal when the Activity is destroyed (its windows are gone) or the dialog is not
     * showing.
     */
    public void dismiss() {
        if (!((android.app.Activity) context).isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
