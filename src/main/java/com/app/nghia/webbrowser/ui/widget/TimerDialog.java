/*
 * Wraps a Dialog that can show a message line and a time line, both hidden until text is set.
 * build() must run first. The setters store text and flags, and show() reveals the flagged views
 * before showing the dialog. After that, the shared handler runs TickTask once a second, and it
 * increments elapsedSeconds and updates timeView until the dialog closes.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;

public class TimerDialog {
    private android.widget.TextView messageView;
    /**
     * The flags record which views received text; refreshVisibility turns them on only when show()
     * is called.
     */
    private boolean hasMessage = false;
    private boolean hasTime = false;
    android.widget.TextView timeView;
    Dialog dialog;
    int elapsedSeconds = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates this object, so ticks
     * run on that thread.
     */
    final Handler handler = new Handler();
    
    final Context context;
    private final Runnable tickTask = new TickTask(this, this);
    
    public TimerDialog(Context context) {
        this.context = context;
    }
    
    private void refreshVisibility() {
        if (hasMessage) {
            messageView.setVisibility(android.view.View.VISIBLE);
        }
        if (hasTime) {
            timeView.setVisibility(android.view.View.VISIBLE);
        }
    }
    
    public TimerDialog build() {
        android.view.View inflated = android.view.LayoutInflater.from(context).inflate(
                R.layout.a7,
                (android.view.ViewGroup) ((android.app.Activity) context).findViewById(android.R.id.content), false);
        
        android.widget.RelativeLayout rootLayout = (android.widget.RelativeLayout) inflated.findViewById(R.id.f0);
        messageView = (android.widget.TextView) inflated.findViewById(R.id.f1);
        messageView.setVisibility(android.view.View.GONE);
        timeView = (android.widget.TextView) inflated.findViewById(R.id.er);
        timeView.setVisibility(android.view.View.GONE);
        
        dialog = new Dialog(context, R.style.s);
        dialog.setContentView(inflated);
        // The width is applied after setContentView, using FrameLayout parameters for the dialog's
        // frame container.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.getDialogWidth(context), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        
        android.view.Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.k);
        }
        
        return this;
    }
    
    public TimerDialog setMessage(String message) {
        hasMessage = true;
        messageView.setText(message);
        return this;
    }
    
    public TimerDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
    
    public TimerDialog setTimeText(String time) {
        hasTime = true;
        timeView.setText(time);
        return this;
    }
    
    public void show() {
        if (!((android.app.Activity) context).isFinishing()) {
            refreshVisibility();
            dialog.show();
            // The first tick runs one second after showing. TickTask then reschedules itself; a
            // chain still pending from an earlier show is dropped first.
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, 1000L);
        }
    }
    
    public void dismiss() {
        // Pending ticks are not removed here; the next tick sees that the dialog is no longer
        // showing and does not reschedule.
        if (!((android.app.Activity) context).isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
