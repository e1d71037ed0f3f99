/*
 * Turns drags on the web view into gestures: a horizontal swipe started near a screen edge goes
 * back or forward, and a downward pull at the top of a loaded page reloads. Other drags are
 * ignored but checked for a pull up or down on release. DOWN records the swipe target's resting
 * bounds, the first MOVE beyond slop picks a mode, and later MOVEs drag the indicator. On release,
 * UP either animates it through AnimationUpdateListener and AnimationEndListener, which read these
 * fields, or reports a pull.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.UrlUtils;

/**
 * Handles swipe gestures on the web view: horizontal swipes from the screen
 * edges, pull-to-refresh, and vertical pulls.
 */
class TouchListener implements View.OnTouchListener {
    int action;
    final float baseScale;
    final BrowserWebView webView;
    final TabController controller;
    int downRawX;
    int downRawY;
    int downY;
    final int handleWidth;
    final int hiddenWidth;
    int lastRawX;
    int lastRawY;
    // 0 = undecided, 1 = horizontal swipe, 2 = pull to refresh, 3 = ignored
    int mode;
    /**
     * Start bounds given to the indicator when a mode is chosen, hiddenWidth beyond its resting
     * spot; the release animation slides it back here.
     */
    int newBottom;
    int newLeft;
    int newRight;
    int newTop;
    /**
     * Resting bounds of the swipe target, read on DOWN and restored when the animation ends or the
     * gesture is cancelled.
     */
    int origBottom;
    int origLeft;
    int origRight;
    int origTop;
    final int slop;
    final int swipeThreshold;
    /**
     * Damped distance summed over one gesture; only the axis of the chosen mode grows.
     */
    int totalDx;
    int totalDy;
    int curX;
    int curY;

    TouchListener(TabController controller, BrowserWebView webView) {
        this.controller = controller;
        this.webView = webView;
        this.downY = 0;
        this.curY = 0;
        this.curX = 0;
        this.action = 0;
        this.mode = 0;
        this.slop = DisplayUtils.dpToPx(controller.context, 4);
        // For example, at density 2, 105dp is 210 px, and on a 720 px wide screen a third is 240,
        // so the threshold is 210.
        this.swipeThreshold = Math.min(DisplayUtils.dpToPx(controller.context, 105), DisplayUtils.getScreenWidth(controller.context) / 3);
        this.handleWidth = controller.context.getResources().getDimensionPixelOffset(R.dimen.e);
        // Integer division runs first: a handle width of 48 gives 9 * 4 = 36 hidden pixels.
        this.hiddenWidth = (this.handleWidth / 5) * 4;
        this.baseScale = 1.0f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view != null && !view.hasFocus()) {
            view.requestFocus();
        }
        // It is read on every event and cast to ImageView when a mode is chosen, so the callback
        // must supply an ImageView.
        View targetView = this.controller.browserCallback.getSwipeTarget();
        this.action = motionEvent.getAction();
        this.curY = (int) motionEvent.getY();
        this.curX = (int) motionEvent.getX();
        if (this.action == MotionEvent.ACTION_DOWN) {
            if (TabController.appSettings.shouldSkipSwipe()) {
            }
            // Gesture state is captured only while gestures are on; downY is kept either way for
            // the pull check on UP.
            if (this.controller.gesturesEnabled) {
                this.downRawX = (int) motionEvent.getRawX();
                this.downRawY = (int) motionEvent.getRawY();
                this.lastRawX = (int) motionEvent.getRawX();
                this.lastRawY = (int) motionEvent.getRawY();
                this.origLeft = targetView.getLeft();
                this.origRight = targetView.getRight();
                this.origTop = targetView.getTop();
                this.origBottom = targetView.getBottom();
                this.totalDx = 0;
                this.totalDy = 0;
            }
            this.downY = this.curY;
            this.controller.browserCallback.onTouchStart(this.curX, this.curY);
        } else if (this.action == MotionEvent.ACTION_MOVE) {
            if (this.controller.gesturesEnabled) {
                // Deltas are per event, damped to 85% and truncated: a raw move of 10 px gives
                // (int) 8.5 = 8.
                int dx = (int) (((int) (motionEvent.getRawX() - ((float) this.lastRawX))) * 0.85d);
                int dy = (int) (((int) (motionEvent.getRawY() - ((float) this.lastRawY))) * 0.85d);
                if (this.mode == 0) {
                    // While both axes stay within slop the move is dropped. lastRaw is still
                    // updated below, so tiny moves never add up to a decision.
                    if (Math.abs(dx) <= this.slop && Math.abs(dy) <= this.slop) {
                        dx = 0;
                        dy = 0;
                    } else if (Math.abs(dx) > Math.abs(dy)) {
                        // Horizontal swipes only count when DOWN started within six slops of a
                        // screen edge: with a slop of 8 px and a 720 px width, x must be at most
                        // 48 or at least 672.
                        if (this.downRawX > this.slop * 6 && this.downRawX < DisplayUtils.getScreenWidth(controller.context) - (this.slop * 6)) {
                            this.mode = 3;
                            dx = 0;
                            dy = 0;
                        } else if ((dx > 0 || dx < 0) && TabController.appSettings.isSwipeBackEnabled()) {
                            this.mode = 1;
                            ((ImageView) targetView).setImageDrawable(ResourceUtils.getDrawable(controller.context, dx > 0 ? R.drawable.a0 : R.drawable.aa));
                            // The indicator starts hiddenWidth outside the side the swipe comes
                            // from, then follows the drag.
                            if (dx > 0) {
                                this.newLeft = -this.hiddenWidth;
                                this.newRight = (this.origRight - this.origLeft) - this.hiddenWidth;
                            } else {
                                this.newLeft = (this.origLeft * 2) + this.hiddenWidth;
                                this.newRight = this.origRight + this.origLeft + this.hiddenWidth;
                            }
                            this.newTop = this.origTop;
                            this.newBottom = this.origBottom;
                            targetView.layout(this.newLeft, this.newTop, this.newRight, this.newBottom);
                            targetView.setVisibility(View.VISIBLE);
                            dy = 0;
                        } else {
                            this.mode = 3;
                            dx = 0;
                            dy = 0;
                        }
                    } else if (this.webView.getScrollY() != 0 || dy <= this.slop || ((int) (((float) this.webView.getContentHeight()) * DisplayUtils.getDensity(this.controller.context))) <= this.webView.getHeight() || !DisplayUtils.isNearTop(this.webView, DisplayUtils.dpToPx(controller.context, 5)) || this.controller.getProgress() < 100 || !this.controller.browserCallback.isSwipeEnabled() || ((double) this.downRawY) > ((double) DisplayUtils.getScreenHeight(controller.context)) * 0.6d || this.webView.getUrl() == null || UrlUtils.isInternalPage(this.webView.getUrl()) || !TabController.appSettings.isSwipeRefreshEnabled()) {
                        this.mode = 3;
                        dx = 0;
                        dy = 0;
                    } else {
                        this.mode = 2;
                        ((ImageView) targetView).setImageDrawable(ResourceUtils.getDrawable(controller.context, R.drawable.ap));
                        this.newLeft = this.origLeft;
                        this.newTop = -this.hiddenWidth;
                        this.newRight = this.origRight;
                        this.newBottom = (this.origBottom - this.origTop) - this.hiddenWidth;
                        targetView.layout(this.newLeft, this.newTop, this.newRight, this.newBottom);
                        targetView.setVisibility(View.VISIBLE);
                        dx = 0;
                    }
                } else if (this.mode == 1) {
                    dy = 0;
                } else if (this.mode == 2) {
                    dx = 0;
                } else if (this.mode == 3) {
                    dx = 0;
                    dy = 0;
                }
                this.totalDx += dx;
                this.totalDy += dy;
                // Past the threshold the indicator stops moving, but the totals keep growing, so a
                // long drag still counts as over the threshold.
                if (Math.abs(this.totalDx) > this.swipeThreshold) {
                    dx = 0;
                }
                if (this.totalDy > this.swipeThreshold) {
                    dy = 0;
                }
                int left = targetView.getLeft() + dx;
                int right = targetView.getRight() + dx;
                int top = targetView.getTop() + dy;
                int bottom = targetView.getBottom() + dy;
                // Scale and alpha are reset because an earlier release animation may have left the
                // indicator shrunk and faded.
                if (this.mode != 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        targetView.setScaleX(1.0f);
                        targetView.setScaleY(1.0f);
                        targetView.setAlpha(1.0f);
                    }
                    targetView.layout(left, top, right, bottom);
                }
                this.lastRawX = (int) motionEvent.getRawX();
                this.lastRawY = (int) motionEvent.getRawY();
            }
        } else if (this.action == MotionEvent.ACTION_UP) {
            if (this.mode == 3 || !this.controller.gesturesEnabled) {
                // Ignored drags, and all drags while gestures are off, become pulls if the finger
                // moved more than 50 px in view coordinates. A pull down also needs swipe action
                // 1, or 0 with reversal set; a pull up always reports.
                if (((int) motionEvent.getY()) - this.downY > 50) {
                    if (TabController.appSettings.getSwipeAction() == 1 || (TabController.appSettings.getSwipeAction() == 0 && TabController.appSettings.isSwipeReversed())) {
                        this.controller.browserCallback.onPullDown();
                    }
                } else if (((int) motionEvent.getY()) - this.downY < -50) {
                    this.controller.browserCallback.onPullUp();
                }
                this.downY = 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // aX and aY run the totals to zero, while tX and tY move the indicator from where
                // it is to its hidden start; the duration doubles an integer resource.
                ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("aX", Math.abs(this.totalDx), 0), PropertyValuesHolder.ofInt("aY", Math.abs(this.totalDy), 0), PropertyValuesHolder.ofInt("tX", targetView.getLeft(), this.newLeft), PropertyValuesHolder.ofInt("tY", targetView.getTop(), this.newTop));
                animator.addUpdateListener(new AnimationUpdateListener(this, targetView));
                animator.addListener(new AnimationEndListener(this, targetView));
                animator.setDuration((long) (this.controller.context.getResources().getInteger(R.integer.a) * 2));
                animator.start();
            }
            this.mode = 0;
        } else if (this.action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture triggers nothing: a shown indicator goes back hidden to its resting
            // bounds, and the next gesture is decided afresh.
            if (this.mode == 1 || this.mode == 2) {
                targetView.setVisibility(View.INVISIBLE);
                targetView.layout(this.origLeft, this.origTop, this.origRight, this.origBottom);
            }
            this.mode = 0;
        }
        // Every event also reaches the gesture detector. Returning false lets the web view still
        // handle the touch itself.
        this.controller.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
