/*
 * Builds a message bar from a layout inside the activity's content view and hands it to the shared
 * SnackbarManager, which attaches, times and removes its view. Construction does all the work. It
 * inflates the view, sets up the optional action and close buttons, and colours them for night or
 * day mode from AppPreferences. It then calls show, which first clears every queued or visible
 * snackbar, so the newest one replaces the rest. The click listeners read and set the
 * package-private actionView, closeButton and actionClicked.
 */
package com.app.nghia.webbrowser.ui.widget.snackbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.ResourceUtils;

public class Snackbar {
    private Activity activity;
    private ViewGroup parent;
    private View view;
    private TextView messageView;
    /**
     * Package-private so the click listeners can make the buttons unclickable after a tap.
     */
    TextView actionView;
    ImageView closeButton;
    /**
     * Milliseconds the bar stays after appearing; SnackbarManager adds the 250 ms show animation
     * to it when it schedules the hide.
     */
    private int duration;
    private boolean persistent = false;
    private boolean stayOnScreen = false;
    private boolean animationDisabled = false;
    private View.OnClickListener dismissListener = null;
    /**
     * Set by the action listener so that the dismiss callback is skipped when the hide animation
     * ends.
     */
    boolean actionClicked = false;

    public Snackbar(Activity activity, String message) {
        init(activity, message, null, null, null);
    }

    public Snackbar(Activity activity, String message, String action, View.OnClickListener onAction, View.OnClickListener onDismiss) {
        init(activity, message, action, onAction, onDismiss);
    }

    private final View.OnTouchListener touchListener = new TouchDismissListener(this, this);

    /**
     * With a null activity nothing is built or shown, and every view field stays null.
     */
    private void init(Activity activity, String message, String action, View.OnClickListener onAction, View.OnClickListener onDismiss) {
        int actionColorRes = R.color.snackbar_action_light;
        if (activity != null) {
            this.activity = activity;
            AppPreferences prefs = AppPreferences.getInstance(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The content view is the parent; the bar is inflated against it for layout parameters
            // but not attached, because SnackbarManager adds it later.
            parent = (ViewGroup) this.activity.findViewById(android.R.id.content);
            this.view = inflater.inflate(R.layout.snackbar, parent, false);
            // A clickable bar consumes taps, so they do not reach the views beneath it.
            this.view.setFocusable(true);
            this.view.setClickable(true);
            messageView = (TextView) this.view.findViewById(R.id.snackbar_text);
            messageView.setText(message);
            actionView = (TextView) view.findViewById(R.id.snackbar_action);
            closeButton = (ImageView) view.findViewById(R.id.snackbar_close);

            // Without an action the snackbar is short-lived and shows no buttons
            if (action == null || onAction == null) {
                this.actionView.setVisibility(View.GONE);
                this.closeButton.setVisibility(View.GONE);
                this.duration = 1500;
            } else {
                actionView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                this.actionView.setText(action);
                this.actionView.setOnClickListener(new ActionClickListener(this, onAction));
                this.closeButton.setOnClickListener(new DismissClickListener(this, this));
                // Five seconds rather than the 1.5 of a plain message, leaving time to tap the
                // action.
                this.duration = 5000;
                // The dismiss callback is kept only when an action is given, so a plain message
                // never reports its dismissal.
                if (onDismiss != null) {
                    this.dismissListener = onDismiss;
                }
            }

            boolean darkMode = prefs.isNightMode();
            this.messageView.setTextColor(ResourceUtils.getColor(activity, darkMode ? R.color.snackbar_text_dark : R.color.snackbar_text_light));
            // In day mode the action text and close icon use the light action colour held in
            // actionColorRes.
            this.actionView.setTextColor(ResourceUtils.getColor(activity, darkMode ? R.color.snackbar_action_dark : actionColorRes));
            this.closeButton.setColorFilter(ResourceUtils.getColor(activity, darkMode ? R.color.snackbar_action_dark : actionColorRes));
            show();
        }
    }

    public static void dismissAll() {
        SnackbarManager.getInstance().clear();
    }

    public void show() {
        // A finishing activity gets no snackbar.
        if (!this.activity.isFinishing()) {
            // Clearing first means a new snackbar replaces any visible or waiting one instead of
            // queueing behind it; a replaced one that was on screen gets its dismiss listener
            // called.
            Snackbar.dismissAll();
            SnackbarManager.getInstance().enqueue(this);
        }
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public boolean isAnimationDisabled() {
        return this.animationDisabled;
    }

    /**
     * The manager animates the bar out if it is on screen, or just drops it from the queue
     * otherwise.
     */
    public void dismiss() {
        SnackbarManager.getInstance().hide(this);
    }

    public boolean isActionClicked() {
        return this.actionClicked;
    }

    public View.OnClickListener getDismissListener() {
        return this.dismissListener;
    }

    public View getView() {
        return this.view;
    }

    public boolean isShown() {
        // False before the manager attaches the view, after it is removed, and when no view was
        // built.
        return this.view != null && this.view.isShown();
    }

    public Activity getActivity() {
        return this.activity;
    }

    public ViewGroup getParent() {
        return this.parent;
    }
}
