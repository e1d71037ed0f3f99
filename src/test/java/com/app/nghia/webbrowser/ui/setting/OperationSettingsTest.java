/*
 * Covers the operation settings screen in three ways. It assigns actions to toolbar buttons and
 * checks the long-press snackbar that names them. It picks actions for the two swipe sides of the
 * sliding preview, and it toggles rows. The swipe helper scrolls the aq view to an offset and
 * sends a lone ACTION_UP, so the screen handles a released drag at that position. It then taps the
 * given item in the popup that opens.
 */
package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.choose;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.prefs;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.rowsFlipWhatTheReopenedBoxesRead;
import static com.app.nghia.webbrowser.ui.setting.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.app.nghia.webbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperationSettingsTest {

    private OperationSettings operation;

    @Before
    public void openOperation() throws Exception {
        freshSingletons();
        operation = start(OperationSettings.class, new Intent());
    }

    /** Pulls the sliding preview to one side and lets go, then picks the item of the popup. */
    private void swipe(int scrollX, int item) throws Exception {
        onMain(() -> {
            View sliding = operation.findViewById(R.id.aq);
            // The test expects an offset of 0 to set the first option's action and 10000 the
            // second's.
            sliding.scrollTo(scrollX, 0);
            // Zero times and coordinates are enough here, because only the UP action and the
            // current scroll position are expected to matter.
            return sliding.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        });
        onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(item).performClick());
    }

    @Test
    public void buttonActionChosenIsStoredForThatButtonAndShownOnLongPress() throws Exception {
        choose(operation, R.id.at, 4);
        // Only the third button changes; the fifth keeps its value of 0.
        assertEquals(4, prefs().getThirdButtonAction());
        assertEquals(0, prefs().getFifthButtonAction());
        onMain(() -> operation.findViewById(R.id.at).performLongClick());
        String[] actions = operation.getResources().getStringArray(R.array.h);
        // The snackbar must show the action's name from array h at the stored index, here
        // actions[4].
        assertEquals(actions[4], text(operation, R.id.snackbar_text));
        // The snackbar's action changes it again
        choose(operation, R.id.snackbar_action, 1);
        // The action's popup stores its pick for the same button only, so the second button stays
        // at 0.
        assertEquals(1, prefs().getThirdButtonAction());
        assertEquals(0, prefs().getSecondButtonAction());
    }

    @Test
    public void sideSwipesStoreTheirActions() throws Exception {
        swipe(0, 3);
        swipe(10000, 5);
        assertEquals(3, prefs().getFirstOptionAction());
        assertEquals(5, prefs().getSecondOptionAction());
    }

    @Test
    public void toggleRowsStoreWhatTheirBoxesRead() throws Exception {
        // The rows and boxes are paired by index: tapping ds must flip dt, and so on.
        rowsFlipWhatTheReopenedBoxesRead(OperationSettings.class, new int[]{R.id.ds, R.id.doo, R.id.dq},
                new int[]{R.id.dt, R.id.dp, R.id.dr});
    }
}
