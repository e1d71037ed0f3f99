/*
 * Shows a single-choice popup list of radio buttons. build() inflates the radio group and
 * configures the PopupWindow, so it must run before setItems or any show call. setItems adds one
 * button per string, using the index as the button id, and records an estimated content height.
 * The show methods use that height to open the popup upward in the lower half of the screen.
 * Checking a button goes through RadioCheckListener, which calls the caller's listener and then
 * dismisses the popup.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

public class RadioPopup {
    private final Context context;
    private RadioGroup radioGroup;
    private PopupWindow popup;
    private int contentHeight = 0;
    private boolean darkTheme;
    public RadioPopup(Context context) {
        this.context = context;
    }
    
    public RadioPopup build() {
        darkTheme = AppPreferences.getInstance(context).isNightMode();
        View inflatedLayout = LayoutInflater.from(context).inflate(
                R.layout.a_,
                (ViewGroup) ((Activity) context).findViewById(android.R.id.content), false);
        
        radioGroup = (RadioGroup) inflatedLayout.findViewById(R.id.ff);
        
        popup = new PopupWindow(context);
        popup.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.k);
        popup.setBackgroundDrawable(ResourceUtils.getDrawable(context, darkTheme ? R.drawable.b6 : R.drawable.b5));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(inflatedLayout);
        
        return this;
    }
    
    public RadioPopup setItemsFromResource(int arrayResId, int selectedIndex, RadioGroup.OnCheckedChangeListener listener) {
        String[] items = context.getResources().getStringArray(arrayResId);
        return setItems(items, selectedIndex, listener);
    }
    
    public RadioPopup setItems(String[] items, int selectedIndex, RadioGroup.OnCheckedChangeListener listener) {
        int length = items.length;
        int itemHeight = -1;
        
        for (int i = 0; i < length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(
                    R.layout.a8,
                    (ViewGroup) ((Activity) context).findViewById(android.R.id.content), false);
            
            radioButton.setText(items[i]);
            // The id equals the array index, so checkedId in the callback is the chosen item's
            // index.
            radioButton.setId(i);
            
            // The current choice is marked only by a different button drawable, not by checking
            // it. An index outside the array marks no row.
            if (i == selectedIndex) {
                radioButton.setButtonDrawable(ResourceUtils.getDrawable(context, R.drawable.g));
            }
            
            // Only the first button is measured, and every row is assumed to share its height.
            if (itemHeight == -1) {
                radioButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemHeight = radioButton.getMeasuredHeight();
            }
            
            // Each call appends buttons; earlier ones are not removed, so a second call repeats
            // ids from 0.
            radioGroup.addView(radioButton, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        // Example: 5 rows of 100 px with 10 dp equal to 20 px give 520. With no items, itemHeight
        // stays -1, but a length of 0 makes the product 0.
        contentHeight = itemHeight * length + DisplayUtils.dpToPx(context, 10.0f);
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, listener));
        
        return this;
    }
    
    public void showAtPosition(int x, int y) {
        if (!((Activity) context).isFinishing()) {
            ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            int screenHeight = DisplayUtils.getScreenHeight(context);
            
            // In the top half, the popup's top-left corner sits at the point. Otherwise the popup
            // is lifted by contentHeight so its bottom edge ends at y.
            if (y < screenHeight / 2) {
                popup.showAtLocation(contentView, Gravity.NO_GRAVITY, x, y);
            } else {
                popup.showAtLocation(contentView, Gravity.NO_GRAVITY, x, y - contentHeight);
            }
        }
    }
    
    public void showAnchored(View anchor) {
        showAnchoredWithOffset(anchor, -15, -15);
    }
    
    public void showAnchoredWithOffset(View anchor, int offsetX, int offsetY) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        
        int x = location[0] + offsetX;
        int y = location[1] + offsetY;
        int screenHeight = DisplayUtils.getScreenHeight(context);
        
        // For an anchor below the midline, y moves to the anchor's bottom plus the offset, so the
        // upward popup ends there.
        if (y > screenHeight / 2) {
            y += anchor.getHeight();
        }
        
        showAtPosition(x, y);
    }
    
    public void dismiss() {
        if (!((Activity) context).isFinishing() && popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
