/*
 * Exercises the dialog and popup widgets on a SettingsCatalog screen: InputDialogBuilder's
 * buttons, Snackbar's action against its dismiss listener, and an ActionPopup that is shown twice.
 * clickLatest presses a button on the most recently shown dialog and reports whether the dialog is
 * still up. Each test then checks both that the dialog closed and which callbacks landed in calls.
 */
package com.app.nghia.webbrowser.ui.widget;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.setting.SettingsCatalog;
import com.app.nghia.webbrowser.ui.widget.snackbar.Snackbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    /** Clicks the button of the dialog shown last and tells whether the dialog is still up. */
    private static boolean clickLatest(int button) throws Exception {
        return onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            return dialog.isShowing();
        });
    }

    @Test
    public void dialogButtonsRunTheirListenerAndClose() throws Exception {
        Activity screen = start(SettingsCatalog.class, null);
        List<String> calls = new ArrayList<>();
        onMain(() -> new InputDialogBuilder(screen).create().setFirstInput("name", "notes.txt")
                .setPositiveButton("OK", (first, second, drop) -> calls.add(first + "|" + second + "|" + drop))
                .setNegativeButton("Cancel", v -> calls.add("cancel")).show());
        // f3 is the positive button. With the field filled, the listener gets first, second and
        // drop, here "notes.txt", "default" and an empty string, as the final assertion shows.
        assertFalse(clickLatest(R.id.f3));
        // A visible field left empty closes the dialog without a result
        onMain(() -> new InputDialogBuilder(screen).create().setFirstInput("name", "")
                .setPositiveButton("OK", (first, second, drop) -> calls.add("empty")).show());
        // This listener must not run: "empty" never appears in calls.
        assertFalse(clickLatest(R.id.f3));
        onMain(() -> new InputDialogBuilder(screen).create().setFirstInput("name", "x")
                .setNegativeButton("Cancel", v -> calls.add("cancel")).show());
        // f5 is the negative button; its listener runs and the dialog closes.
        assertFalse(clickLatest(R.id.f5));
        // The order is fixed: the first dialog's OK, then the third dialog's Cancel. The first
        // dialog's Cancel and the second dialog's OK add nothing.
        assertEquals("[notes.txt|default|, cancel]", calls.toString());
    }

    @Test
    public void snackbarActionRunsWithoutItsDismissListener() throws Exception {
        Activity screen = start(SettingsCatalog.class, null);
        List<String> calls = new ArrayList<>();
        // The constructor alone puts the snackbar on the screen, so its action view can be found
        // by id.
        onMain(() -> new Snackbar(screen, "Switch?", "Yes", v -> calls.add("action"), v -> calls.add("dismiss")));
        onMain(() -> screen.findViewById(R.id.snackbar_action).performClick());
        // Advancing the clock by 1 s and making an empty onMain call let any delayed dismiss run
        // before the check, so "dismiss" would show up if the action also fired it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        onMain(() -> null);
        assertEquals("[action]", calls.toString());
    }

    @Test
    public void popupShownAgainListsItsItemsOnce() throws Exception {
        Activity screen = start(SettingsCatalog.class, null);
        // The two items are added once; showing the popup again must not add them a second time.
        ActionPopup popup = onMain(() -> new ActionPopup(screen).build().addItem("Copy", null).addItem("Edit", null));
        View anchor = screen.findViewById(android.R.id.content);
        for (int i = 0; i < 2; i++) {
            onMain(() -> {
                popup.showAnchored(anchor);
                popup.popup.dismiss();
            });
        }
        // fd holds the item views: there must be exactly 2 after two showings, not 4.
        assertEquals(2, (int) onMain(() -> ((ViewGroup) popup.popup.getContentView().findViewById(R.id.fd)).getChildCount()));
    }
}
