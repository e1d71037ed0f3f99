/*
 * Grid that lets a user long-press a cell and drag it to a new slot. A touch-down records the raw
 * screen point, and the long-click listener then shows a floating image of the cell in its own
 * window at that point and sets dragging. While dragging, each move repositions the image. When
 * the finger is over a different cell, each move also asks the DragGridAdapter to move the item
 * there. Release or cancel clears the blanked cell and takes the image off the window.
 */
package com.app.nghia.webbrowser.ui.widget.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {
    /**
     * Set by the long-click listener; the move and release branches act only while it is true.
     */
    boolean dragging = false;
    /**
     * Raw screen coordinates of the last touch-down, read by the long-click listener to centre the
     * drag image.
     */
    int downX;
    int downY;
    WindowManager.LayoutParams dragParams;
    WindowManager windowManager;
    /**
     * Adapter position the dragged item currently occupies; -1 until a long click sets it, then
     * updated to each cell the item is moved into.
     */
    int dragPosition = -1;
    // Tag 1 means the drag image is currently attached to the window manager
    ImageView dragView;
    private final AdapterView.OnItemLongClickListener longClickListener = new DragStartListener(this, this);

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(longClickListener);
        this.dragView = new ImageView(getContext());
        this.dragView.setTag(0);
        this.dragParams = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            // Window layout coordinates are screen-based, so raw coordinates keep the image
            // centred under the finger.
            dragParams.x = (int) (event.getRawX() - this.dragView.getWidth() / 2);
            dragParams.y = (int) (event.getRawY() - this.dragView.getHeight() / 2);
            windowManager.updateViewLayout(this.dragView, dragParams);
            // pointToPosition works in the grid's own coordinates, hence getX and getY here rather
            // than the raw values; -1 means the point is over no cell.
            int currentPosition = pointToPosition((int) event.getX(), (int) event.getY());
            if (currentPosition != -1 && currentPosition != dragPosition) {
                DragGridAdapter adapter = (DragGridAdapter)getAdapter();
                adapter.moveItem(dragPosition, currentPosition);
                dragPosition = currentPosition;
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
            // A cancelled drag ends as a release does
            DragGridAdapter adapter = (DragGridAdapter)getAdapter();
            adapter.resetHiddenPosition();
            // Only an attached image is removed, and the tag is reset so a later long click does
            // not try to remove it again.
            if ((int) this.dragView.getTag() == 1) {
                windowManager.removeView(this.dragView);
                this.dragView.setTag(0);
            }
            dragging = false;
        }
        // Every event still reaches GridView's own handling, which is also what detects the long
        // press.
        return super.onTouchEvent(event);
    }
}
