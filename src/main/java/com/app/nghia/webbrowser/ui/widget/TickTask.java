/*
 * One tick of a TimerDialog. While the dialog is showing, it counts a second, reschedules itself
 * one second later and refreshes the time text.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Activity;

import com.app.nghia.webbrowser.util.DialogUtils;

class TickTask implements Runnable {
    final TimerDialog owner;
    final TimerDialog timer;

    TickTask(TimerDialog owner, TimerDialog timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The chain stops, with no further posting, once the Activity is finishing or the dialog
        // is no longer showing.
        if (!((Activity) timer.context).isFinishing() && timer.dialog.isShowing()) {
            timer.elapsedSeconds++;
            timer.handler.postDelayed(this, 1000L);
            timer.timeView.setText(DialogUtils.getTimeText());
        }
    }
}
