/*
 * Shared helpers that the settings tests call to act on the screens as a user would. Each view
 * access is wrapped in onMain, which runs it on the main thread and hands back its result. The
 * choose, input, inputs and confirm helpers act on the latest popup or dialog. So each must be
 * called straight after the action that opens that window, or it touches an older one. The prefs
 * helper returns the same AppPreferences singleton the screens store into, so the tests can read
 * the stored values.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the settings screens' popups and dialogs as a user would, on the main thread.
 */
final class ScreenDriver {

    private ScreenDriver() {
    }

    static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Taps the row, then the item of the RadioPopup it opens. */
    static void choose(Activity activity, int row, int item) throws Exception {
        click(activity, row);
        // The popup opened by the row click must be the latest one for the item to be found in it.
        onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(item).performClick());
    }

    /** Types the text into the open InputDialog and confirms it. */
    static void input(String text) throws Exception {
        onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.fb)).setText(text);
            // The text goes into fb before fc is clicked, so the dialog reads the typed value when
            // confirmed.
            return dialog.findViewById(R.id.fc).performClick();
        });
    }

    /** Fills the two fields of the open InputDialogBuilder dialog and confirms it. */
    static void inputs(String first, String second) throws Exception {
        onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.f6)).setText(first);
            ((TextView) dialog.findViewById(R.id.f7)).setText(second);
            // f3 is the same button that confirm presses.
            return dialog.findViewById(R.id.f3).performClick();
        });
    }

    /** Presses OK in the open dialog. */
    static void confirm() throws Exception {
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.f3).performClick());
    }

    static String text(Activity activity, int id) throws Exception {
        return onMain(() -> ((TextView) activity.findViewById(id)).getText().toString());
    }

    static Intent nextStarted(Activity activity) throws Exception {
        // Each call takes the next started intent from Robolectric's queue, so a second call gets
        // a later intent or null.
        return onMain(() -> shadowOf(activity).getNextStartedActivity());
    }

    static boolean[] boxes(Activity activity, int... ids) throws Exception {
        return onMain(() -> {
            // The results follow the order of ids.
            boolean[] checked = new boolean[ids.length];
            for (int i = 0; i < ids.length; i++) {
                checked[i] = ((CheckBox) activity.findViewById(ids[i])).isChecked();
            }
            return checked;
        });
    }

    /** Taps each row, then reads the boxes of the screen opened anew. */
    static <T extends Activity> void rowsFlipWhatTheReopenedBoxesRead(Class<T> screen, int[] rows, int[] boxes)
            throws Exception {
        T activity = start(screen, new Intent());
        // Before and after are each read from a freshly started screen, so the values must come
        // from storage. Each box is expected to be flipped exactly once; tapping one row twice
        // would fail its check.
        boolean[] before = boxes(activity, boxes);
        for (int row : rows) {
            click(activity, row);
        }
        boolean[] after = boxes(start(screen, new Intent()), boxes);
        // Iterates over the box count, so there must be exactly one row for each box.
        for (int i = 0; i < before.length; i++) {
            assertEquals(!before[i], after[i]);
        }
    }
}
