/*
 * Supplies a drag-and-drop grid with one single-line text cell per SuggestionItem, showing its
 * URL, and reorders the backing list in place as a drag crosses cells. The drag code calls
 * setHiddenPosition when a drag starts, so the dragged cell shows blank text. It then calls
 * moveItem for each cell the drag enters, which also moves the blank to the new slot, and
 * resetHiddenPosition on release. getItems writes each item's list position into its index before
 * returning the list.
 */
package com.app.nghia.webbrowser.ui.widget.draggridview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

import java.util.List;

public class DragGridAdapter extends BaseAdapter {
    /**
     * Raw list expected to hold only SuggestionItem objects, since getItemAt and getView cast each
     * element; moveItem reorders this same list object rather than a copy.
     */
    private List items;
    private final Context context;
    // Position whose text is blanked while it is being dragged
    private int hiddenPosition = -1;

    public DragGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public SuggestionItem getItemAt(int position) {
        return (SuggestionItem) items.get(position);
    }

    public void resetHiddenPosition() {
        this.hiddenPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Moves the item at oldPos so it ends at newPos, shifting the items between by one. The insert
     * comes first, so the removal index allows for it. For [A,B,C,D], moving 0 to 2 adds A at 3
     * giving [A,B,C,A,D], and removing index 0 gives [B,C,A,D]. Moving 3 to 1 adds D at 1 giving
     * [A,D,B,C,D], and removing index 4 gives [A,D,B,C]. Equal positions leave the list as it is
     * but still set the hidden slot.
     */
    public void moveItem(int oldPos, int newPos) {
        if (oldPos < newPos) {
            items.add(newPos + 1, getItemAt(oldPos));
            items.remove(oldPos);
        } else if (oldPos > newPos) {
            items.add(newPos, getItemAt(oldPos));
            items.remove(oldPos + 1);
        }
        // The blank follows the dragged item to its new slot.
        hiddenPosition = newPos;
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        java.util.Iterator it = items.iterator();
        while (it.hasNext()) {
            SuggestionItem item = (SuggestionItem) it.next();
            // Each item's index becomes its current position in the list, so the order left by
            // dragging is carried on the items themselves.
            item.setIndex(this.items.indexOf(item));
        }
        return items;
    }

    public void setHiddenPosition(int hiddenPosition) {
        this.hiddenPosition = hiddenPosition;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever it is moved.
        return position;
    }

    public View getView(int position, View convert, ViewGroup parent) {
        TextView text;

        // Padding, ellipsis, the one-line limit and colour are set only on a new cell; a recycled
        // view keeps them, and only its text and id are refreshed below.
        if (convert == null) {
            text = new TextView(context);
            text.setPadding(DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 14), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 14));
            text.setEllipsize(TextUtils.TruncateAt.END);
            // The size is taken as raw pixels.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(context, R.dimen.grid_item_text_size));
            text.setMaxLines(1);
            text.setTextColor(ResourceUtils.getColor(context, R.color.grid_item_text));
        } else {
            text = (TextView) convert;
        }

        if (position != this.hiddenPosition) {
            text.setText(((SuggestionItem) items.get(position)).getUrl());
        } else {
            text.setText("");
        }

        // Set on every call because a recycled view may last have served another position.
        text.setId(position);
        return text;
    }
}
