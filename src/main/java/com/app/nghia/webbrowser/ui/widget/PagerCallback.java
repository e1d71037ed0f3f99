/*
 * Hooks through which DragTouchListener's helpers check dragging and report settles, taps, pages.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

public interface PagerCallback {
    void onPageSelected(int position);

    boolean canDrag();

    int[] computeOffsets(View draggingView, int dragX, int dragY);

    void onPageSettled(int position);

    void onSettle();

    void onTap();
}
