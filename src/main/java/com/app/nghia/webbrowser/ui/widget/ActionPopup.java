/*
 * Builds and shows a popup menu of text rows, each of which runs its ClickAction when tapped.
 * build() must run first: it reads the night-mode flag and creates the PopupWindow and the row
 * container, which setFocusable, setOutsideTouchable and both show methods use. addItem only
 * queues items. Each show call rebuilds the rows through populateItems, which also sums their
 * measured heights into contentHeight. Both show methods use that height to open the popup upward
 * when the target point lies in the lower part of the screen.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup {
    private final Context context;
    /**
     * Raw list of PopupItem entries, created on the first addItem call; it stays null while no
     * item has been added.
     */
    private List items;
    private LinearLayout itemContainer;
    /**
     * Package-private so that ItemClickListener can dismiss the popup after running an action.
     */
    PopupWindow popup;
    private View contentView;
    /**
     * Total measured height of all rows in pixels, recomputed by every populateItems call and read
     * by both show methods.
     */
    private int contentHeight = 0;
    private boolean darkTheme = false;
    public ActionPopup(Context context) {
        this.context = context;
    }

    /**
     * The suppression covers the Gravity.LEFT fallback used below API 17.
     */
    @SuppressLint("RtlHardcoded")
    private void populateItems() {
        // Does nothing with no items. Each call builds the rows and their height afresh, so a popup
        // shown again lists its items once.
        itemContainer.removeAllViews();
        contentHeight = 0;
        if (items != null && items.size() > 0) {
            int itemCount = items.size();
            // Minimum row width in dp: 126 for up to three items, plus 4 for each item beyond
            // three, so 5 items give (5 - 3) * 4 + 126 = 134 dp.
            int minWidth = Math.max(itemCount - 3, 0) * 4 + 126;

            for (int i = 1; i <= items.size(); i++) {
                PopupItem item = (PopupItem) items.get(i - 1);
                String label = item.label;
                ClickAction clickAction = item.action;
                TextView textView = new TextView(context);
                textView.setText(label);
                textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                // Pixels, matching getDimension's pixel result.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(context, R.dimen.m));
                textView.setGravity(Build.VERSION.SDK_INT >= 17 ? Gravity.START : Gravity.LEFT);
                
                // The two branches differ only in the click listener class they attach; colour,
                // background, padding and measuring are identical.
                if (darkTheme) {
                    textView.setTextColor(ResourceUtils.getColor(context, R.color.m));
                    textView.setBackgroundResource(R.drawable.b);
                    textView.setClickable(true);
                    textView.setMinWidth(DisplayUtils.dpToPx(context, minWidth));
                    textView.setPadding(
                            DisplayUtils.dpToPx(context, 18),
                            DisplayUtils.dpToPx(context, 10),
                            DisplayUtils.dpToPx(context, 18),
                            DisplayUtils.dpToPx(context, 10));
                    textView.setOnClickListener(new ItemClickListener(this, clickAction));
                    // Measures with the screen width as an upper bound and no height limit, so
                    // wrapped text is counted; this gives the row height before the popup is laid
                    // out.
                    textView.measure(
                            View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(context), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    contentHeight += textView.getMeasuredHeight();
                    itemContainer.addView(textView);
                } else {
                    textView.setTextColor(ResourceUtils.getColor(context, R.color.m));
                    textView.setBackgroundResource(R.drawable.b);
                    textView.setClickable(true);
                    textView.setMinWidth(DisplayUtils.dpToPx(context, minWidth));
                    textView.setPadding(
                            DisplayUtils.dpToPx(context, 18),
                            DisplayUtils.dpToPx(context, 10),
                            DisplayUtils.dpToPx(context, 18),
                            DisplayUtils.dpToPx(context, 10));
                    textView.setOnClickListener(new LightItemClickListener(this, clickAction));
                    textView.measure(
                            View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(context), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    contentHeight += textView.getMeasuredHeight();
                    itemContainer.addView(textView);
                }
            }
        }
    }
    
    public ActionPopup build() {
        // Night mode is read once here, so later preference changes do not affect an instance that
        // is already built.
        darkTheme = AppPreferences.getInstance(context).isNightMode();
        popup = new PopupWindow(context);
        popup.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passing the content root supplies layout parameters without attaching the view; it is
        // attached later as the popup content. The context must be an Activity because of this
        // cast.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.aa,
                (ViewGroup) ((Activity) context).findViewById(android.R.id.content), false);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.fd);
        return this;
    }
    
    public ActionPopup addItem(String label, ClickAction clickAction) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new PopupItem(this, this, label, clickAction));
        return this;
    }
    
    public ActionPopup setFocusable(boolean focusable) {
        popup.setFocusable(focusable);
        return this;
    }
    
    public void showAnchored(View anchor) {
        if (!((Activity) context).isFinishing()) {
            populateItems();
            popup.setContentView(contentView);
            popup.setAnimationStyle(R.style.k);
            // update() applies the new content and animation settings to a popup that is already
            // showing.
            popup.update();
            popup.setBackgroundDrawable(ResourceUtils.getDrawable(context, darkTheme ? R.drawable.b6 : R.drawable.b5));
            ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The target point is the anchor's right edge at its vertical middle.
            int x = location[0] + anchor.getWidth();
            int y = location[1] + anchor.getHeight() / 2;
            // In the lower half, y moves a full anchor height further down, and the else branch
            // below then places the popup's bottom edge there. Example: screen 2000 px, anchor top
            // 1500 and height 100 give y = 1550, then 1650, and the popup is drawn at 1650 -
            // contentHeight.
            if (y > DisplayUtils.getScreenHeight(context) / 2) {
                y += anchor.getHeight();
            }

            // When y equals exactly half the screen height it was not shifted above, yet it still
            // takes the upward branch.
            if (y < DisplayUtils.getScreenHeight(context) / 2) {
                popup.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y);
            } else {
                popup.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y - contentHeight);
            }

        }
    }

    public void showAtOffset(View anchor, int x, int y) {
        if (!((Activity) context).isFinishing()) {
            populateItems();
            popup.setContentView(contentView);
            popup.setAnimationStyle(R.style.k);
            popup.update();
            popup.setBackgroundDrawable(ResourceUtils.getDrawable(context, darkTheme ? R.drawable.b6 : R.drawable.b5));
            // If y is in the upper half, the popup drops down from the anchor with x and y as
            // offsets. Otherwise x and y are used as window coordinates.
            if (DisplayUtils.getScreenHeight(context) > y * 2) {
                popup.showAsDropDown(anchor, x, y);
            } else {
                int itemCount = items.size();
                // The shift is the average row height times (items - 2). Example: 4 rows totalling
                // 480 px give 120 * 2 = 240. With a single item the factor is -1, so the popup
                // moves down. This branch needs at least one added item.
                int adjustedOffset = contentHeight / itemCount * (itemCount - 2);
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y - adjustedOffset);
            }
        }
    }
    
    public ActionPopup setOutsideTouchable(boolean outsideTouchable) {
        popup.setOutsideTouchable(outsideTouchable);
        return this;
    }
}
