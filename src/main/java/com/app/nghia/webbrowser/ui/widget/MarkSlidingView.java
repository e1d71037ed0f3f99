/*
 * Horizontal scroller whose single LinearLayout child holds three panes and rests on the middle
 * one. A release that reveals more than half of a side pane snaps back to the middle and reports 0
 * for the left pane or 1 for the right pane. onMeasure sizes the panes until the first changed
 * layout, and onLayout centres the scroll and ends that sizing. onScrollChanged records which side
 * of centre the view is on, for use in onTouchEvent.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.app.nghia.webbrowser.util.DisplayUtils;

public class MarkSlidingView extends HorizontalScrollView {
    // Three side-by-side panes: the middle one is screen-wide, the outer
    // ones fill the difference between the long and short screen sides.

    public MarkSlidingView(Context context) {
        this(context, null, 0);
    }

    public MarkSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The short and long screen sides are taken once at construction, so the pane sizes do not
        // depend on the orientation at that time.
        if (DisplayUtils.getScreenHeight(context)
                >= DisplayUtils.getScreenWidth(context)) {
            this.minScreenSize = DisplayUtils.getScreenWidth(context);
            this.maxScreenSize = DisplayUtils.getScreenHeight(context);
        } else {
            this.minScreenSize = DisplayUtils.getScreenHeight(context);
            this.maxScreenSize = DisplayUtils.getScreenWidth(context);
        }
    }

    private final int maxScreenSize;

    private final int minScreenSize;

    private ItemSelectListener menuOpenListener;


    private boolean laidOut;
    /**
     * Width of each side pane, and the scrollX at which the middle pane is fully shown.
     */
    private int sideWidth;

    private boolean menuClosed;

    private boolean menuOpen;

    /**
     * Half of sideWidth, compared with how far a side pane is revealed on release.
     */
    private int snapThreshold;

    @Override
    protected void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Each changed layout scrolls back to the middle pane, and laidOut stops onMeasure
            // from resizing the panes again.
            scrollTo(sideWidth, 0);
            laidOut = true;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        if (!laidOut) {
            final LinearLayout wrapper = (LinearLayout) getChildAt(0);
            final View leftPane = wrapper.getChildAt(0);
            final View middlePane = wrapper.getChildAt(1);
            final View rightPane = wrapper.getChildAt(2);
            // Example for a 1080 x 1920 screen: sideWidth is (1920 - 1080) / 2 = 420,
            // snapThreshold is 210, and the content is 420 + 1080 + 420 = 1920 wide.
            sideWidth = (maxScreenSize - minScreenSize) / 2;
            snapThreshold = sideWidth / 2;
            leftPane.getLayoutParams().width = sideWidth;
            middlePane.getLayoutParams().width = minScreenSize;
            rightPane.getLayoutParams().width = sideWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl,
                                   final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Right of centre sets menuOpen; centre or left sets menuClosed. The two flags are always
        // opposite once this has run.
        if (l > sideWidth) {
            menuOpen = true;
            menuClosed = false;
        } else {
            menuOpen = false;
            menuClosed = true;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // UP is not passed to super, so the scroll view's own release handling does not
                // run and smoothScrollTo decides where the view rests.
                final int scrollX = getScrollX();
                if (menuClosed) {
                    // Left of centre, both branches return to the middle, and a scrollX at or
                    // below snapThreshold also reports 0. With the numbers above, a release at 150
                    // reports 0 and one at 300 does not.
                    if (scrollX > snapThreshold) {
                        smoothScrollTo(sideWidth, 0);
                    } else {
                        smoothScrollTo(sideWidth, 0);
                        if (menuOpenListener != null) {
                            menuOpenListener.onItemSelected(0);
                        }
                    }
                }
                if (menuOpen) {
                    // Right of centre, a scrollX beyond sideWidth + snapThreshold (630 in the
                    // example) reports 1.
                    if (scrollX > sideWidth + snapThreshold) {
                        smoothScrollTo(sideWidth, 0);
                        if (menuOpenListener != null) {
                            menuOpenListener.onItemSelected(1);
                        }
                    } else {
                        smoothScrollTo(sideWidth, 0);
                    }
                }
                break;
            default:
                // Every other action goes to HorizontalScrollView, which does the finger-following
                // scroll.
                result = super.onTouchEvent(ev);
        }
        return result;
    }


    public void setOnMenuOpenListener(final ItemSelectListener itemSelectListener) {
        menuOpenListener = itemSelectListener;
    }

}
