/*
 * Builds and shows a dialog with an optional title, a scrollable message and up to three buttons,
 * or a custom view instead. create() inflates the layout, hides the optional parts and makes the
 * Dialog; setters fill parts and return the builder, and show() displays it. Each button's wrapper
 * listener runs the caller's handler and then dismisses through the package-visible dialog field.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;

public class SimpleDialogBuilder {

    /**
     * Must be an Activity; create, show and dismiss cast it.
     */
    private final Context context;

    private TextView titleView, messageView;

    private ScrollView scrollView;

    private TextView positiveButton, negativeButton, neutralButton;

    /**
     * Null until create(); the button listeners dismiss it.
     */
    Dialog dialog;

    private RelativeLayout rootLayout;

    public SimpleDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Must run first: every setter and show() use the views and dialog made here.
     */
    public SimpleDialogBuilder create() {
        View content = LayoutInflater.from(context).inflate(R.layout.a3, (ViewGroup)
            ((Activity) context).findViewById(android.R.id.content), false);

        rootLayout = (RelativeLayout) content.findViewById(R.id.f0);

        titleView = (TextView) content.findViewById(R.id.f1);
        titleView.setVisibility(View.GONE);

        scrollView = (ScrollView) content.findViewById(R.id.f2);
        scrollView.setVisibility(View.GONE);

        // The message view itself stays visible; hiding its scroll container is what hides it.
        messageView = (TextView) content.findViewById(R.id.er);

        positiveButton = (TextView) content.findViewById(R.id.f3);
        positiveButton.setVisibility(View.GONE);

        negativeButton = (TextView) content.findViewById(R.id.f5);
        negativeButton.setVisibility(View.GONE);

        neutralButton = (TextView) content.findViewById(R.id.f4);
        neutralButton.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.s);
        dialog.setContentView(content);

        // Forces the root to the full screen width, height wrapping its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(params);

        Window dialogWindow = dialog.getWindow();

        // Apply the dialog window animations
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.k);
        }

        return this;
    }

    public SimpleDialogBuilder setCustomView(View view, int padding) {
        // Replaces every existing child of rootLayout with the given view.
        rootLayout.removeAllViews();
        // Padding is the same on all four sides; title, message and button setters called
        // afterwards change views no longer in the layout.
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.addView(view);
        return this;
    }

    public SimpleDialogBuilder setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * The wrapper dismisses the dialog after the given listener runs, so the handler need not.
     */
    public SimpleDialogBuilder setPositiveButton(String title, View.OnClickListener onClickListener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(title);
        positiveButton.setOnClickListener(new DialogPositiveListener(this, onClickListener));
        return this;
    }

    public SimpleDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SimpleDialogBuilder setMessage(String message) {
        messageView.setText(message);
        scrollView.setVisibility(View.VISIBLE);
        // Caps the scroll area at screen height minus 200 dp. On a 1920 px screen where dpToPx
        // gives 600, the cap is 1320, and a message measuring 1320 px or more gets a scroll view
        // exactly that tall.
        final int maxScrollHeight = DisplayUtils.getScreenHeight(context) - DisplayUtils.dpToPx(context, 200);
        final int messageHeight = DisplayUtils.measureViewHeight(context, messageView);
        // Shorter messages keep the scroll view's layout height.
        if (messageHeight >= maxScrollHeight) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = maxScrollHeight;
            scrollView.setLayoutParams(params);
        }
        return this;
    }

    public SimpleDialogBuilder setNegativeButton(String title, View.OnClickListener onClickListener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(title);
        negativeButton.setOnClickListener(new DialogNegativeListener(this, onClickListener));
        return this;
    }

    public SimpleDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Skips showing while the activity is finishing.
     */
    public void show() {
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public SimpleDialogBuilder setNeutralButton(String title, View.OnClickListener onClickListener) {
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(title);
        neutralButton.setOnClickListener(new DialogNeutralListener(this, onClickListener));
        return this;
    }

    public void dismiss() {
        // Can be called before create() or after the dialog closed; it then does nothing.
        if (!((Activity) context).isFinishing() && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
