/*
 * Starts a drag on long press by snapshotting the pressed cell into a bitmap. The bitmap is shown
 * in a floating window 1.2 times the cell's size, centred on the point DragGridView recorded at
 * touch-down. The grid is then marked as dragging, and the pressed position is blanked in the
 * adapter. It writes the grid's package-private fields directly, and those fields drive the later
 * moves in DragGridView.onTouchEvent.
 */
package com.app.nghia.webbrowser.ui.widget.draggridview;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

class DragStartListener implements AdapterView.OnItemLongClickListener {
    final DragGridView owner;
    final DragGridView grid;

    DragStartListener(DragGridView owner, DragGridView grid) {
        this.owner = owner;
        this.grid = grid;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        this.grid.dragPosition = position;
        // Dropping the old cache before enabling it makes the snapshot show the cell's current
        // content.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        // Floating, slightly enlarged copy of the item centred on the touch point
        this.grid.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        // A 200 by 50 pixel cell, for example, gives a 240 by 60 window whose top-left corner sits
        // 120 pixels left of and 30 pixels above the touch-down point.
        this.grid.dragParams.width = (int) (bitmap.getWidth() * 1.2f);
        this.grid.dragParams.height = (int) (bitmap.getHeight() * 1.2f);
        this.grid.dragParams.x = this.grid.downX - this.grid.dragParams.width / 2;
        this.grid.dragParams.y = this.grid.downY - this.grid.dragParams.height / 2;
        // The floating image takes neither focus nor touches, so move and release events keep
        // reaching the grid.
        this.grid.dragParams.flags = ((WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.grid.dragParams.format = PixelFormat.TRANSLUCENT;
        this.grid.dragParams.windowAnimations = 0;

        int flag = (int) this.grid.dragView.getTag();
        // An image still attached from an earlier drag is removed first so the same view is not
        // added twice.
        if (flag == 1) {
            this.grid.windowManager.removeView(this.grid.dragView);
            this.grid.dragView.setTag(0);
        }

        this.grid.dragView.setImageBitmap(bitmap);
        this.grid.windowManager.addView(this.grid.dragView, this.grid.dragParams);
        this.grid.dragView.setTag(1);
        this.grid.dragging = true;
        DragGridAdapter adapter = (DragGridAdapter) this.grid.getAdapter();
        adapter.setHiddenPosition(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
