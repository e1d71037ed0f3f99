package com.app.nghia.webbrowser.ui.widget;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.setting.SettingsCatalog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        assertFalse(clickLatest(R.id.f3));
        // A visible field left empty closes the dialog without a result
        onMain(() -> new InputDialogBuilder(screen).create().setFirstInput("name", "")
                .setPositiveButton("OK", (first, second, drop) -> calls.add("empty")).show());
        assertFalse(clickLatest(R.id.f3));
        onMain(() -> new InputDialogBuilder(screen).create().setFirstInput("name", "x")
                .setNegativeButton("Cancel", v -> calls.add("cancel")).show());
        assertFalse(clickLatest(R.id.f5));
        assertEquals("[notes.txt|default|, cancel]", calls.toString());
    }
}
