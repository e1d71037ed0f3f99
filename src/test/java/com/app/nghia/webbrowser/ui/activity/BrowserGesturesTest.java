/*
 * Checks the browser screen's touch gestures end to end by building MotionEvents and dispatching
 * them to the decor view, the web view or the floating menu button, with Robolectric's clock
 * advanced by hand between steps. Each test gets a fresh activity with the mode prompt turned off.
 * Preferences are changed on the same AppPreferences instance the screen reads, so a test sets
 * them before it gestures. Outcomes are read from the shadow WebView's reload, back and forward
 * counters, the tab list, view visibilities and colours. The touch and swipe helpers are
 * package-visible so other tests can reuse them.
 */
package com.app.nghia.webbrowser.ui.activity;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.DisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Issue 7's gestures on the browser screen, driven by touch events on its views. */
@RunWith(RobolectricTestRunner.class)
public class BrowserGesturesTest {

    private BrowserActivity activity;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        freshSingletons();
        // Obtained after the singletons are reset, so it is the instance the activity opened below
        // will read.
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The mode prompt (its own test) would cover the bottom bar
        prefs.setPromptEnabled(false);
        activity = open();
    }

    private static BrowserActivity open() throws Exception {
        return start(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
    }

    /** Lets time pass on the main looper (delayed tasks, animations, layout). */
    private static void advance(long millis) throws Exception {
        // The clock moves first, then a no-op runs on the main thread, so tasks that became due
        // run before the test goes on.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        onMain(() -> null);
    }

    /**
     * Set on ACTION_DOWN and reused by the moves and the up that follow, so all events of one
     * gesture share a down time, as real ones do.
     */
    private static long downTime;

    /** A touch event at screen point (x, y), delivered to the view as the window would. */
    static void touch(View view, int action, float x, float y) throws Exception {
        onMain(() -> {
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = SystemClock.uptimeMillis();
            }
            // The event is built in screen coordinates and then shifted into the view's own; for
            // example, a view at screen (0, 80) touched at (160, 300) receives (160, 220).
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            event.offsetLocation(-at[0], -at[1]);
            // Dispatching, rather than calling onTouchEvent, lets parents intercept and children
            // receive the event as the window would route it.
            view.dispatchTouchEvent(event);
        });
    }

    /** A finger put down at (x, y) and moved by (dx, dy) in some steps, then lifted. */
    static void swipe(View view, float x, float y, float dx, float dy, int steps) throws Exception {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Move i lies i/steps of the way; with dx 120 and 10 steps the finger advances 12 px per
        // move. Fewer steps over the same distance make a quicker flick, which the menu-button
        // test relies on.
        for (int i = 1; i <= steps; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        // The up lands exactly on the end point, whatever rounding the moves had.
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static int[] centre(View view) throws Exception {
        return onMain(() -> {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // The centre in screen coordinates, using integer halves of the size.
            return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
        });
    }

    private void longPress(int id) throws Exception {
        View button = activity.findViewById(id);
        int[] c = centre(button);
        // The touch goes to the decor view so that the window's own hit-testing reaches the button
        // under its centre.
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Pressed after the tap timeout, long-pressed after the long-press timeout
        advance(300);
        advance(600);
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_UP, c[0], c[1]);
    }

    private ShadowWebView web() {
        // The current tab's engine view; its shadow counts the reload, back and forward calls the
        // assertions read.
        return shadowOf(activity.currentTab.getCurrentWebView());
    }

    /** The engine's history holds a second page, so the tab has one to go back to. */
    private void secondPage() throws Exception {
        onMain(() -> {
            web().pushEntryToHistory("https://example.com/");
            web().pushEntryToHistory("https://example.org/");
        });
    }

    private static int colour(View view) {
        // Expects a plain ColorDrawable background; any other drawable makes this cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void toolbarButtonsRunTheirConfiguredLongPressActions() throws Exception {
        // Chosen on the Operation screen: first button "new tab", third button "refresh"
        prefs.setFirstButtonAction(5);
        prefs.setThirdButtonAction(1);
        // Each long press must run only its own configured action: one reload, then one extra tab.
        longPress(R.id.b6);
        assertEquals(1, web().getReloadInvocations());
        longPress(R.id.b4);
        assertEquals(2, activity.tabs.size());
    }

    @Test
    public void sideSwipeRunsTheConfiguredOptionActions() throws Exception {
        prefs.setFirstOptionAction(5);
        prefs.setSecondOptionAction(6);
        View bar = activity.sidebar;
        // The swipes start at the sidebar's centre but are sent to the decor view, so the parent
        // views decide who takes the drag.
        int[] c = centre(bar);
        // Pulling the left pane out opens a new tab, the right one the menu
        swipe(activity.getWindow().getDecorView(), c[0], c[1], 120, 0, 10);
        // A 120 px drag to the right opened exactly one tab.
        assertEquals(2, activity.tabs.size());
        // Lets delayed work from the first swipe run before the second one starts.
        advance(500);
        swipe(activity.getWindow().getDecorView(), c[0], c[1], -120, 0, 10);
        assertEquals(View.VISIBLE, activity.menuView.getVisibility());
        // The leftward drag opened the menu and added no tab.
        assertEquals(2, activity.tabs.size());
    }

    @Test
    public void floatingMenuButtonTapsFlicksAndMoves() throws Exception {
        secondPage();
        ImageView button = activity.menuButton;
        // A tap opens and closes the menu
        int[] c = centre(button);
        touch(button, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Down then up at the same point with no time between counts as a tap.
        touch(button, MotionEvent.ACTION_UP, c[0], c[1]);
        assertEquals(View.VISIBLE, activity.menuView.getVisibility());
        touch(button, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(button, MotionEvent.ACTION_UP, c[0], c[1]);
        assertEquals(View.GONE, activity.menuView.getVisibility());
        // Flicks (quick, few touch events): left goes back, right forward, down reloads, up finds
        swipe(button, c[0], c[1], -150, 0, 5);
        // Each flick is followed by half a second, so its action has run before the counter is
        // read.
        advance(500);
        assertEquals(1, web().getGoBackInvocations());
        swipe(button, c[0], c[1], 150, 0, 5);
        advance(500);
        assertEquals(1, web().getGoForwardInvocations());
        // The downward flick is 100 px in 3 moves, about 33 px per step.
        swipe(button, c[0], c[1], 0, 100, 3);
        advance(500);
        assertEquals(1, web().getReloadInvocations());
        swipe(button, c[0], c[1], 0, -150, 5);
        advance(500);
        assertEquals(View.VISIBLE, activity.findBar.getVisibility());
        // A flick too short to choose anything is no tap either
        swipe(button, c[0], c[1], -60, 0, 2);
        advance(500);
        assertEquals(View.GONE, activity.menuView.getVisibility());
        // Held, then dragged to the top left: it stays there
        touch(button, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Holding for 400 ms before moving turns the following moves into a drag of the button
        // rather than a flick.
        advance(400);
        for (int i = 1; i <= 10; i++) {
            // Move i goes i/10 of the way from the centre to (20, 20).
            touch(button, MotionEvent.ACTION_MOVE, c[0] - (c[0] - 20) * i / 10, c[1] - (c[1] - 20) * i / 10);
        }
        touch(button, MotionEvent.ACTION_UP, 20, 20);
        advance(500);
        // Both the stored preference and the live layout params change on the drop.
        assertEquals(4, prefs.getMenuButtonPosition());
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
    }

    @Test
    public void pullingThePageHidesAndShowsTheToolbar() throws Exception {
        // The toolbar hides itself (Operation screen)
        prefs.setAutoEnabled(true);
        View page = activity.currentTab.getCurrentWebView();
        // Dragging up 120 px over the page hides the toolbar, and dragging down shows it again;
        // the two start points keep both drags inside the page.
        swipe(page, 160, 300, 0, -120, 10);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        swipe(page, 160, 150, 0, 120, 10);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void edgeSwipesGoBackAndForward() throws Exception {
        secondPage();
        View page = activity.currentTab.getCurrentWebView();
        // Starts 2 px from the left edge, so it counts as an edge swipe and not the page's own
        // drag.
        swipe(page, 2, 200, 200, 0, 10);
        advance(1000);
        assertEquals(1, web().getGoBackInvocations());
        // After the gesture completes, the arrow target is hidden again.
        assertEquals(View.INVISIBLE, activity.swipeTarget.getVisibility());
        // The mirrored swipe from near the right edge goes forward.
        swipe(page, 318, 200, -200, 0, 10);
        advance(1000);
        assertEquals(1, web().getGoForwardInvocations());
        // A cancelled edge swipe goes nowhere and hides its arrow; the next gesture starts afresh
        touch(page, MotionEvent.ACTION_DOWN, 2, 200);
        for (int i = 1; i <= 5; i++) {
            touch(page, MotionEvent.ACTION_MOVE, 2 + 40 * i, 200);
        }
        // ACTION_CANCEL ends the gesture without an up, so no navigation may follow.
        touch(page, MotionEvent.ACTION_CANCEL, 202, 200);
        advance(1000);
        assertEquals(View.INVISIBLE, activity.swipeTarget.getVisibility());
        assertEquals(1, web().getGoBackInvocations());
        // A swipe starting mid-page is the page's own
        swipe(page, 160, 200, 150, 0, 10);
        advance(1000);
        assertEquals(1, web().getGoBackInvocations());
    }

    @Test
    public void softKeyboardMakesRoomAndGivesItBack() throws Exception {
        View root = activity.rootLayout;
        onMain(() -> {
            // Shrinking the root by 200 px imitates the window losing room to an on-screen
            // keyboard.
            root.getLayoutParams().height = root.getHeight() - 200;
            root.requestLayout();
        });
        advance(100);
        assertEquals(View.GONE, activity.sidebar.getVisibility());
        assertEquals(View.GONE, activity.menuButton.getVisibility());
        onMain(() -> {
            // Restoring full height brings both controls back.
            root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            root.requestLayout();
        });
        advance(100);
        assertEquals(View.VISIBLE, activity.sidebar.getVisibility());
        assertEquals(View.VISIBLE, activity.menuButton.getVisibility());
    }

    @Test
    public void themeColourAnimatesToolbarFrameAndStatusBar() throws Exception {
        // Night mode, from the menu, turns the light page colour dark
        click(activity, R.id.y);
        // A full second lets the colour animation finish before the colours are read.
        advance(1000);
        int night = 0xFF212121;
        assertEquals(night, colour(activity.toolbar));
        assertEquals(night, colour(activity.browserFrame));
        assertEquals(night, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // The status bar colour is the night colour mixed with black at factor 0.2 through
        // DisplayUtils.mixColors.
        assertEquals(DisplayUtils.mixColors(Color.BLACK, night, 0.2F), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void modePromptIsAnsweredOnce() throws Exception {
        prefs.setPromptEnabled(true);
        // "Not now" only stops the prompt
        click(open(), R.id.snackbar_close);
        assertFalse(prefs.isPromptEnabled());
        assertEquals(0, prefs.getBrowserMode());
        // Once it has been answered, a later start shows no prompt action.
        assertNull(open().findViewById(R.id.snackbar_action));
        // Switching stores the other mode
        prefs.setPromptEnabled(true);
        BrowserActivity again = open();
        click(again, R.id.snackbar_action);
        assertEquals(2, prefs.getBrowserMode());
        // The choice is both stored and applied to the running activity.
        assertEquals(BrowserConfig.ALTERNATE_MODE, again.browserMode);
        assertNull(open().findViewById(R.id.snackbar_action));
    }

    @Test
    public void defaultBrowserActionOpensTheSystemSettings() throws Exception {
        click(activity, R.id.kl);
        // Takes the intent recorded for the next started activity, which must be the system's
        // default-apps screen.
        Intent settings = onMain(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, settings.getAction());
    }
}
