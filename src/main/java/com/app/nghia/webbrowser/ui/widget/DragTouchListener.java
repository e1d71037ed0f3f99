/*
 * Lets the user drag a view around the screen and turns a short straight swipe into a page choice.
 * onTouch keeps per-gesture state across DOWN, MOVE and UP. DOWN records the start point and arms
 * a 300 ms long-press runnable. MOVE moves the view with the finger; while dragging is false it
 * also locks to one axis and reports a direction code to callback. UP either animates the view to
 * its target position or reports settle, page selection or tap. onTouch itself only ever sets
 * dragging to false.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.app.nghia.webbrowser.util.DisplayUtils;

public class DragTouchListener implements View.OnTouchListener {
    /**
     * Raw screen position of the previous event. MOVE measures each step from it, and UP uses it
     * for tap detection and computeOffsets.
     */
    int lastRawX;
    int lastRawY;
    long downTime;
    int startRawX;
    int startRawY;
    /**
     * While false, movement is damped and axis-locked and the swipe direction is tracked. While
     * true, the view follows the finger at 1.1 times its movement.
     */
    boolean dragging = false;
    final View view;
    /**
     * -1 (INVALID_POINTER_ID) until an axis is chosen; 4 means horizontal and 5 vertical.
     */
    int lockedAxis = MotionEvent.INVALID_POINTER_ID;
    final PagerCallback callback;
    /**
     * Minimum movement in pixels before the view starts following the finger.
     */
    private final int touchSlop;
    private final Context context;
    private final Handler handler = new Handler();
    private final Runnable longPressRunnable
            = new PagerRunnable(this, this);
    public DragTouchListener(final View view, final int touchSlop,
                             final PagerCallback callback) {
        this.context = view.getContext();
        this.callback = callback;
        this.touchSlop = touchSlop;
        this.view = view;
    }
    private float originalAlpha;
    private int originLeft;
    private int originTop;
    /**
     * Direction code of the current swipe: 0 left, 1 right, 2 up, 3 down, and -1 for none. UP
     * passes any value other than -1 to onPageSelected.
     */
    int pendingDirection = MotionEvent.INVALID_POINTER_ID;


    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // The long-press runnable fires after 300 ms unless UP, or a MOVE step beyond
                // touchSlop, removes it first.
                handler.postDelayed(longPressRunnable, 300L);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // getAlpha needs API 11. The saved value is restored on UP after a drag.
                    originalAlpha = v.getAlpha();
                }
                startRawX = (int) event.getRawX();
                startRawY = (int) event.getRawY();
                // lastRawX and lastRawY become the position of the last event. startRawX and startRawY
                // keep the first touch point.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                originLeft = v.getLeft();
                originTop = v.getTop();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Drop handler events
                handler.removeCallbacks(longPressRunnable);
                if (dragging) {
                    if (Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.HONEYCOMB) {
                        view.setAlpha(originalAlpha);
                    }
                    // After a drag, the callback picks the new resting position from the last
                    // finger point. Elements 0 and 1 become the left and top the view animates to.
                    int[] offsets = callback.computeOffsets(v, lastRawX, lastRawY);
                    originLeft = offsets[0];
                    originTop = offsets[1];
                }
                // If the view is off its target, it slides there in 180 ms and this method skips
                // the settle, page and tap callbacks. Otherwise those run at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                        (v.getLeft() != originLeft || v.getTop() !=
                                originTop)) {
                    final ValueAnimator xformAnimator =
                            ValueAnimator.ofPropertyValuesHolder(
                                    PropertyValuesHolder.ofInt("tX",
                                            v.getLeft(), originLeft),
                                    PropertyValuesHolder.ofInt("tY",
                                            v.getTop(), originTop));
                    final ValueAnimator.AnimatorUpdateListener listener =
                            new LayoutUpdateListener(this, v);
                    xformAnimator.addUpdateListener(listener);
                    xformAnimator.addListener(new PagerAnimatorListener(this,
                            this));
                    xformAnimator.setDuration(180L);
                    xformAnimator.start();
                } else {
                    callback.onSettle();
                    // A swipe that passed a threshold is committed with onPageSelected.
                    // onPageSettled then gets -1, the same value MOVE sends when no threshold is
                    // met.
                    if (pendingDirection != MotionEvent.INVALID_POINTER_ID) {
                        callback.onPageSelected(pendingDirection);
                        pendingDirection = MotionEvent.INVALID_POINTER_ID;
                        callback.onPageSettled(pendingDirection);
                    } else if ((Math.abs(lastRawX - startRawX) < 5 &&
                                Math.abs(lastRawY - startRawY) < 5) &&
                            System.currentTimeMillis() - downTime < 300L) {
                        // A tap needs under 5 px of travel on each axis between DOWN and the last
                        // event, within 300 ms. Example: DOWN at (100, 200) and last at (103, 198)
                        // after 120 ms gives a tap.
                        callback.onTap();
                    }
                    // Clears the axis lock for the next gesture; the animated branch does not
                    // reset it here.
                    lockedAxis = MotionEvent.INVALID_POINTER_ID;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int movedX = (int) (event.getRawX() - lastRawX);
                final int movedY = (int) (event.getRawY() - lastRawY);
                // By operator precedence, !dragging only guards the X test, so vertical steps over
                // touchSlop cancel the long press even while dragging.
                boolean drag = (!dragging && Math.abs(movedX) > touchSlop) ||
                        Math.abs(movedY) > touchSlop;
                if (drag) {
                    handler.removeCallbacks(longPressRunnable);
                }
                final int dX;
                final int dY;
                // Before a drag the view moves at 0.6 of the finger, so a 20 px step becomes 12.
                // The int casts truncate toward zero.
                if (dragging) {
                    dX = (int) (movedX * 1.1);
                    dY = (int) (movedY * 1.1);
                } else {
                    dX = (int) (movedX * 0.6);
                    dY = (int) (movedY * 0.6);
                }
                int xOffset = dX;
                int yOffset = dY;
                if (!dragging) {
                    // The axis is set by the larger component of the first single step whose
                    // scaled size exceeds touchSlop; smaller steps move nothing. With touchSlop 8,
                    // a step of 20 px x and 6 px y scales to 12 and 3 and locks horizontal.
                    if (lockedAxis == MotionEvent.INVALID_POINTER_ID) {
                        if (Math.abs(xOffset) > touchSlop ||
                                Math.abs(yOffset) > touchSlop) {
                            if (Math.abs(xOffset) > Math.abs(yOffset)) {
                                lockedAxis = 4;
                                yOffset = 0;
                            } else {
                                lockedAxis = 5;
                                xOffset = 0;
                            }
                        } else {
                            xOffset = 0;
                            yOffset = 0;
                        }
                    } else if (lockedAxis == 4) {
                        yOffset = 0;
                    } else if (lockedAxis == 5) {
                        xOffset = 0;
                    }
                }
                int x = v.getLeft() + xOffset;
                int y = v.getTop() + yOffset;
                int r = v.getRight() + xOffset;
                int b = v.getBottom() + yOffset;
                // Clamps the bounds to the screen while keeping the view's size: a 300 px wide
                // view pushed to left -10 ends at 0 to 300.
                if (x < 0) {
                    x = 0;
                    r = v.getWidth() + x;
                }
                if (r > DisplayUtils.getScreenWidth(context)) {
                    r = DisplayUtils.getScreenWidth(context);
                    x = r - v.getWidth();
                }
                if (y < 0) {
                    y = 0;
                    b = v.getHeight() + y;
                }
                if (b > DisplayUtils.getScreenHeight(context)) {
                    b = DisplayUtils.getScreenHeight(context);
                    y = b - v.getHeight();
                }
                v.layout(x, y, r, b);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // Direction comes from the total travel since DOWN along the locked axis: 120 px
                // right, left or up, but only 50 px down. Example: start x 100, now 250,
                // horizontal lock gives 150 > 120, so direction 1.
                if (!dragging) {
                    final int downDeltaX = lastRawX - startRawX;
                    final int downDeltaY = lastRawY - startRawY;
                    if (downDeltaX > 120 && lockedAxis == 4) {
                        callback.onPageSettled(1);
                        pendingDirection = 1;
                    } else if (downDeltaX < -120 && lockedAxis == 4) {
                        callback.onPageSettled(0);
                        pendingDirection = 0;
                    } else if (downDeltaY < -120 && lockedAxis == 5) {
                        callback.onPageSettled(2);
                        pendingDirection = 2;
                    } else if (downDeltaY > 50 && lockedAxis == 5) {
                        callback.onPageSettled(3);
                        pendingDirection = 3;
                    } else {
                        // With no threshold met, -1 is reported and stored, which drops an earlier
                        // direction if the finger comes back.
                        callback.onPageSettled(-1);
                        pendingDirection = -1;
                    }
                }
                break;
        }
        // The event is never consumed here, so the view's own onTouchEvent still receives it.
        return false;
    }
}
