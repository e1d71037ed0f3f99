/*
 * Touch handler that lets a view be swiped sideways to dismiss it, and treats a release in a strip
 * edgeWidth pixels wide at its right edge as a separate dismissal. A down starts a VelocityTracker
 * when the callback allows the token; moves become a swipe once horizontal travel passes the touch
 * slop, shifting and fading the view; the up decides by distance or fling speed. A dismissal
 * slides the view off, then DismissEndListener, HeightUpdateListener and DismissAnimatorListener
 * collapse it, report onDismiss and restore it.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.app.nghia.webbrowser.config.BrowserConfig;

@TargetApi(11) public class SwipeDismissListener implements View.OnTouchListener {

    private final int touchSlop;
    /**
     * Sixteen times the scaled system minimum, so only a fast fling dismisses.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationDuration;

    private boolean swiping;
    /**
     * Signed touchSlop at swipe start; subtracting it makes translation begin at 0 rather than
     * jumping by the slop.
     */
    private int swipeStartOffset;
    /**
     * Non-null only between an allowed down and the next up or cancel; every branch checks it.
     */
    private VelocityTracker velocityTracker;

    /**
     * Last swipe deltaX; each incoming event's x is shifted by it first.
     */
    private int offsetX;

    private int startRawX;
    private int startRawY;

    /**
     * Starts at 1 as an unmeasured marker; onTouch reads the real width while it is below 2.
     */
    private int viewWidth = 1;

    private int edgeWidth = 0;

    final View view;
    final Object token;
    final DismissCallback callback;

    public SwipeDismissListener(View view, Object token, int edgeWidth, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.edgeWidth = edgeWidth;
        this.token = token;
        this.callback = callback;
    }

    /**
     * Animates the height from its current value down to 1 pixel; HeightUpdateListener applies
     * each frame and DismissAnimatorListener reports and restores at the end.
     */
    final void collapseView() {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
        animator.addListener(new DismissAnimatorListener(this, lp, originalHeight));
        animator.addUpdateListener(new HeightUpdateListener(this, lp));
        animator.start();
    }

    @SuppressLint("NewApi") @Override public boolean onTouch(View view, MotionEvent event) {
        event.offsetLocation(offsetX, 0);

        // A release in the right-edge strip reports onDismissed and consumes the event, skipping
        // the swipe handling below.
        if (event.getX() > view.getWidth() - edgeWidth && event.getAction() == MotionEvent.ACTION_UP) {
            callback.onDismissed();
            return true;
        } else {
            if (viewWidth < 2) {
                viewWidth = this.view.getWidth();
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    startRawX = (int) event.getRawX();
                    startRawY = (int) event.getRawY();
                    // Tokens the callback refuses get no tracker, so the rest of the gesture is
                    // ignored.
                    if (callback.canDismiss(token)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    // Returns false so the view still receives the down for its own press
                    // handling.
                    return false;
                }


                case MotionEvent.ACTION_UP: {
                    if (velocityTracker != null) {
                        int deltaX = (int) event.getRawX() - startRawX;
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);
                        int velocityX = (int) velocityTracker.getXVelocity();
                        int absVelocityX = Math.abs(velocityX);
                        int absVelocityY = (int) Math.abs(velocityTracker.getYVelocity());
                        boolean dismiss = false;
                        boolean dismissRight = false;
                        // Distance rule: more than half the width while swiping dismisses, e.g.
                        // deltaX 300 on a 540 px view (half 270).
                        if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                            dismiss = true;
                            dismissRight = deltaX > 0;
                        } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                            && absVelocityY < absVelocityX && swiping) {
                            // Fling rule, reached for a horizontal-dominant fling within the speed
                            // range. Each side is boxed 1 when negative and null otherwise, so
                            // this holds only when fling and drag share a direction: velocity -900
                            // with deltaX -120 dismisses, with deltaX 40 it does not.
                            dismiss = (velocityX < 0 ? 1 : null) == (deltaX < 0 ? 1 : null);
                            dismissRight = velocityTracker.getXVelocity() > 0;
                        }
                        if (dismiss) {
                            // API 12 and later slide off by the width and fade out before
                            // collapsing; older versions collapse at once.
                            if (BrowserConfig.sdkInt >= 12) {
                                this.view.animate()
                                    .translationX(dismissRight ? viewWidth : -viewWidth)
                                    .alpha(0)
                                    .setDuration(animationDuration)
                                    .setListener(new DismissEndListener(this, this));
                            } else {
                                collapseView();
                            }
                        } else if (swiping) {
                            // An abandoned swipe animates back to rest and full opacity;
                            // setListener(null) removes any dismiss listener left on the view's
                            // animator.
                            if (BrowserConfig.sdkInt >= 12) this.view.animate()
                                .translationX(0)
                                .alpha(1)
                                .setDuration(animationDuration)
                                .setListener(null);
                        }
                        // Per-gesture state is reset so the next down starts fresh.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        offsetX = startRawX = startRawY = 0;
                        swiping = false;
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    if (velocityTracker != null) {
                        // A cancelled gesture springs back the same way, without dismissing.
                        if (BrowserConfig.sdkInt >= 12) this.view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                        velocityTracker.recycle();
                        velocityTracker = null;
                        offsetX = startRawX = startRawY = 0;
                        swiping = false;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        int deltaX = (int) event.getRawX() - startRawX;
                        int deltaY = (int) event.getRawY() - startRawY;
                        // A swipe starts once horizontal travel passes touchSlop and vertical
                        // travel is under half of it. For example, deltaX 40 needs deltaY below
                        // 20. Later moves of the swipe follow the finger.
                        if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                            swiping = true;
                            // Clamps the first swipe step to plus or minus touchSlop, which equals
                            // swipeStartOffset, so translation starts at 0.
                            deltaX = deltaX > 0 ? touchSlop : -touchSlop;
                            swipeStartOffset = deltaX;
                            // Stops the parent from intercepting the rest of the gesture.
                            this.view.getParent().requestDisallowInterceptTouchEvent(true);

                            // Sends the view a cancel so it drops any press started on the down.
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            final int actionIndex = event.getActionIndex();
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                            this.view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }

                        if (swiping) {
                            offsetX = deltaX;
                            this.view.setTranslationX(deltaX - swipeStartOffset);
                            // Alpha falls linearly to 0 at half the width: deltaX 135 on a 540 px
                            // view gives 1 - 270/540 = 0.5.
                            this.view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(
                                deltaX) / viewWidth)));
                            return true;
                        }
                    }
                    break;
                }

            }
        }
        return false;
    }
}
