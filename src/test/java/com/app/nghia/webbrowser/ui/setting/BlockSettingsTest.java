/*
 * Exercises the block-rule settings screen: adding, editing, copying, deleting and clearing rules.
 * After each change it checks both what BlockDatabase holds and what a newly started screen lists.
 * Rules are compared as sorted "name=url" strings, so their storage order does not matter. Writes
 * are awaited by polling rather than read once, so changes that land after the triggering click
 * still count. The add and longPress helpers open the screen's dialogs and popup, and ScreenDriver
 * then fills or confirms them.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.confirm;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.inputs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.util.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockSettingsTest {

    private BlockSettings block;

    @Before
    public void openRules() throws Exception {
        freshSingletons();
        block = start(BlockSettings.class, new Intent());
    }

    /**
     * Every element must be a VisitedSite, or the cast throws. Sorting turns [track=track.test,
     * ads=ads.test] into [ads=ads.test, track=track.test].
     */
    private static List<String> sorted(List<?> sites) {
        List<String> rules = new ArrayList<>();
        for (Object site : sites) {
            rules.add(((VisitedSite) site).getName() + "=" + ((VisitedSite) site).getUrl());
        }
        Collections.sort(rules);
        return rules;
    }

    private static List<String> stored() {
        // Opens its own connection and closes it in finally, even when loadEntries throws.
        BlockDatabase database = new BlockDatabase(RuntimeEnvironment.getApplication());
        try {
            return sorted(database.loadEntries());
        } finally {
            database.close();
        }
    }

    /** Waits until the database holds these rules, then checks a newly opened screen lists them. */
    private static void storedAndListed(String... rules) throws Exception {
        List<String> expected = Arrays.asList(rules);
        // Waits for the database to match first, so that the reopened screen below loads the final
        // rules.
        waitFor(() -> stored().equals(expected));
        BlockSettings reopened = start(BlockSettings.class, new Intent());
        assertEquals(expected, onMain(() -> {
            ListView list = reopened.findViewById(R.id.e5);
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                shown.add(list.getItemAtPosition(i));
            }
            return sorted(shown);
        }));
        // The e2 view must be VISIBLE exactly when no rules are expected and GONE otherwise.
        assertEquals(rules.length == 0 ? View.VISIBLE : View.GONE,
                (int) onMain(() -> reopened.findViewById(R.id.e2).getVisibility()));
    }

    private static String message() throws Exception {
        // Reads the er text of whichever dialog was shown last, so it must follow the action that
        // opens the dialog.
        return onMain(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.er)).getText().toString());
    }

    private void add(String name, String url) throws Exception {
        click(block, R.id.e1);
        // The name goes into the first field and the URL into the second.
        inputs(name, url);
    }

    /** Long-presses the row, then taps the popup's item: 0 edit, 1 info, 2 delete, 3 copy. */
    private void longPress(int position, int item) throws Exception {
        onMain(() -> {
            ListView list = block.findViewById(R.id.e5);
            // The row view comes straight from the adapter. The listener is then called directly,
            // with the position also passed as the id.
            View row = list.getAdapter().getView(position, null, list);
            return list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        });
        // The popup's fd group is indexed by child, so item numbers follow the menu's child order.
        onMain(() -> ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.fd)).getChildAt(item).performClick());
    }

    @Test
    public void rulesAddedAndEditedAreStoredAndListed() throws Exception {
        add("ads", "ads.test");
        add("track", "track.test");
        // A tap edits both fields; the long-press menu's edit only the address
        onMain(() -> ((ListView) block.findViewById(R.id.e5)).performItemClick(null, 0, 0));
        inputs("promo", "promo.test");
        longPress(1, 0);
        inputs("track", "track2.test");
        // The expected rules show which row each edit reached: row 0 became promo=promo.test and
        // row 1 track=track2.test.
        storedAndListed("promo=promo.test", "track=track2.test");
    }

    @Test
    public void ruleCopiedCarriesItsUrlAndIsReimportedFromTheClipboard() throws Exception {
        add("ads", "ads.test");
        // Item 1 opens a dialog whose text is expected to be the rule's URL.
        longPress(0, 1);
        assertEquals("ads.test", message());
        longPress(0, 3);
        longPress(0, 2);
        // Copy, then delete and confirm, so the database and list must be empty before the screen
        // is opened again.
        confirm();
        storedAndListed();
        // Opening the screen offers the copied rule; confirming adds it
        start(BlockSettings.class, new Intent());
        // The offer names the copied rule, formatted into string hd as "ads".
        assertEquals(block.getString(R.string.hd, "ads"), message());
        confirm();
        storedAndListed("ads=ads.test");
        // Accepting the reimport is expected to empty the clipboard.
        assertEquals("", DialogUtils.getClipboardText(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void clearAllRemovesTheStoredRules() throws Exception {
        add("ads", "ads.test");
        add("track", "track.test");
        click(block, R.id.e0);
        confirm();
        // The original screen's list must empty at once, before the reopened screen is checked.
        assertTrue(onMain(() -> ((ListView) block.findViewById(R.id.e5)).getCount() == 0));
        storedAndListed();
    }
}
