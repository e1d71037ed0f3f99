/*
 * Drives BrowserActivity's draggable floating menu button through the PagerCallback hooks. A
 * selected direction from 0 to 3 becomes an action code for handleAction, and a settled direction
 * swaps the button's drawable. Taps and settles are forwarded back to the activity. When the
 * button is dropped, computeOffsets snaps it into a grid of screen thirds, stores a position code
 * in the activity's prefs and returns the x and y it should move to. currentIcon is the only state
 * kept here.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.PagerCallback;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

class FloatingMenuController implements PagerCallback {
    final BrowserActivity activity;
    /**
     * This is the last icon code set by onPageSettled. It starts at 0, so settling on a direction
     * outside 0 to 3 before any other swap leaves the drawable unchanged.
     */
    int currentIcon;

    FloatingMenuController(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int direction) {
        // Directions 0, 1, 2 and 3 map to actions 12, 13, 15 and 1; any other value is ignored.
        switch (direction) {
            case 0:
                activity.handleAction(12);
                return;
            case 1:
                activity.handleAction(13);
                return;
            case 2:
                activity.handleAction(15);
                return;
            case 3:
                activity.handleAction(1);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    // Snaps the button to the nearest screen edge or corner and stores that position
    @Override
    public int[] computeOffsets(View button, int x, int y) {
        int[] offset = new int[2];
        // Columns use integer thirds of the width: below W/3 is left, above (W/3)*2 is right, and
        // anything else, including exactly W/3, is middle. With W = 1080 the bounds are 360 and
        // 720.
        if (x < DisplayUtils.getScreenWidth(activity) / 3) {
            // In the left column, x is the R.dimen.c pixel size in from the left edge.
            offset[0] = activity.getResources().getDimensionPixelSize(R.dimen.c);
            // Rows use the same thirds of the height. With H = 1920 and y = 1500, y is above 1280,
            // so position 5 is stored and y becomes 1920 minus the button height minus the inset.
            if (y < DisplayUtils.getScreenHeight(activity) / 3) {
                // Each snap persists its cell code immediately: the left column stores 4, 2 and 5
                // from top to bottom, and the right column stores 6, 3 and 7.
                activity.prefs.setMenuButtonPosition(4);
                offset[1] = activity.getResources().getDimensionPixelSize(R.dimen.c);
            } else if (y > (DisplayUtils.getScreenHeight(activity) / 3) * 2) {
                activity.prefs.setMenuButtonPosition(5);
                offset[1] = (DisplayUtils.getScreenHeight(activity) - button.getHeight()) - activity.getResources().getDimensionPixelSize(R.dimen.c);
            } else {
                activity.prefs.setMenuButtonPosition(2);
                // The middle row centres the button vertically: (H - button height) / 2.
                offset[1] = (DisplayUtils.getScreenHeight(activity) - button.getHeight()) / 2;
            }
        } else if (x > (DisplayUtils.getScreenWidth(activity) / 3) * 2) {
            // In the right column, the button's right edge sits the same inset away from the
            // screen's right edge.
            offset[0] = (DisplayUtils.getScreenWidth(activity) - button.getWidth()) - activity.getResources().getDimensionPixelSize(R.dimen.c);
            if (y < DisplayUtils.getScreenHeight(activity) / 3) {
                activity.prefs.setMenuButtonPosition(6);
                offset[1] = activity.getResources().getDimensionPixelSize(R.dimen.c);
            } else if (y > (DisplayUtils.getScreenHeight(activity) / 3) * 2) {
                activity.prefs.setMenuButtonPosition(7);
                offset[1] = (DisplayUtils.getScreenHeight(activity) - button.getHeight()) - activity.getResources().getDimensionPixelSize(R.dimen.c);
            } else {
                activity.prefs.setMenuButtonPosition(3);
                offset[1] = (DisplayUtils.getScreenHeight(activity) - button.getHeight()) / 2;
            }
        } else {
            // The middle column centres the button horizontally and has only two rows: the top
            // third stores 1, and everything lower, including the middle third, stores 0 and goes
            // to the bottom.
            offset[0] = (DisplayUtils.getScreenWidth(activity) - button.getWidth()) / 2;
            if (y < DisplayUtils.getScreenHeight(activity) / 3) {
                activity.prefs.setMenuButtonPosition(1);
                offset[1] = activity.getResources().getDimensionPixelSize(R.dimen.c);
            } else {
                activity.prefs.setMenuButtonPosition(0);
                offset[1] = (DisplayUtils.getScreenHeight(activity) - button.getHeight()) - activity.getResources().getDimensionPixelSize(R.dimen.c);
            }
        }
        return offset;
    }

    @Override
    public void onSettle() {
        activity.onMenuButtonSettled();
    }

    /**
     * currentIcon holds its own codes (2, 1, 3, 5, 0), not the direction, and the drawable is only
     * reloaded when that code changes.
     */
    @Override
    public void onPageSettled(int direction) {
        switch (direction) {
            case 0:
                if (this.currentIcon != 2) {
                    activity.menuButton.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.a0));
                    this.currentIcon = 2;
                    return;
                }
                return;
            case 1:
                if (this.currentIcon != 1) {
                    activity.menuButton.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.aa));
                    this.currentIcon = 1;
                    return;
                }
                return;
            case 2:
                if (this.currentIcon != 3) {
                    activity.menuButton.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.b4));
                    this.currentIcon = 3;
                    return;
                }
                return;
            case 3:
                if (this.currentIcon != 5) {
                    activity.menuButton.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.ap));
                    this.currentIcon = 5;
                    return;
                }
                return;
            default:
                // Any direction outside 0 to 3 shares this drawable and code 0.
                if (this.currentIcon != 0) {
                    activity.menuButton.setImageDrawable(ResourceUtils.getDrawable(activity, R.drawable.ag));
                    this.currentIcon = 0;
                    return;
                }
                return;
        }
    }

    @Override
    public void onTap() {
        activity.onMenuButtonTapped();
    }
}
