/*
 * Builds and owns the single-line TextView that stands for one tab in the tab list, with a favicon
 * at the start, a tinted icon at the end and the page title between them. The tab controller
 * pushes page state into it through setTitle, setIcon and setProgress, and switches its look with
 * setSelectedStyle and setUnselectedStyle. getView hands the TextView to whatever lays it out.
 * Touch, click and long-click handling goes to listener objects that receive this entry and the
 * tab controller, and tabId ties the entry to its view id.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.ui.widget.SwipeDismissListener;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

// Tab entry holding a title TextView with a favicon and an end icon
public class TabTitleBar {
    /**
     * Reused on every icon change, so the end icon keeps the bounds and tint it is given in the
     * constructor.
     */
    final Drawable endDrawable; // Drawable for the end icon
    /**
     * Edge length in pixels shared by both compound drawables and by scaled favicons.
     */
    private final int iconSize; // Size of the favicon
    /**
     * Stays 0 until setTabId assigns the real id.
     */
    int tabId; // Tab identifier
    final TextView titleView; // Main TextView for the tab title
    /**
     * Shown whenever setIcon gets no usable bitmap.
     */
    private final Bitmap defaultIcon; // Default favicon bitmap
    private final Context context; // Context used for resources
    private Bitmap icon; // Current favicon bitmap
    private String title; // Tab title
    final TabController owner; // Reference to the owner TabController
    final TabController tabController; // Reference to the TabController

    // Constructor to initialize the tab title bar
    @SuppressLint("InflateParams")
    public TabTitleBar(TabController tabController, TabController owner, Context context) {
        this.tabController = tabController;
        this.tabId = 0;
        this.owner = owner;
        // Load default favicon bitmap
        defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.b3);
        this.icon = defaultIcon;

        this.title = owner.activity.getString(R.string.r); // Initialize with the default title
        this.context = context;

        // Set icon size (18dp scaled to pixels)
        iconSize = DisplayUtils.dpToPx(context, 18);

        // Configure end drawable
        endDrawable = ResourceUtils.getDrawable(context, R.drawable.a2);
        // setCompoundDrawables draws a drawable at its own bounds, so without these the end icon
        // would have no size.
        endDrawable.setBounds(0, 0, iconSize, iconSize);
        // SRC_IN recolors the icon's opaque pixels with the same color used for the title text.
        endDrawable.setColorFilter(ResourceUtils.getColor(this.context, R.color.m), PorterDuff.Mode.SRC_IN);

        // Initialize the title TextView
        titleView = new TextView(owner.activity);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxLines(1);
        titleView.setTextColor(ResourceUtils.getColor(this.context, R.color.m));

        // Set padding for the TextView
        int horizontalPadding = DisplayUtils.dpToPx(this.context, 20);
        int verticalPadding = DisplayUtils.dpToPx(this.context, 14);
        titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Set compound drawable padding
        int drawablePadding = DisplayUtils.dpToPx(this.context, 10);
        titleView.setCompoundDrawablePadding(drawablePadding);
        // Together with the one-line limit, long titles are cut at the end with an ellipsis.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The dimension is read in pixels, so COMPLEX_UNIT_PX stops the TextView from scaling it a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(this.context, R.dimen.m));
        titleView.setClickable(true);

        // Apply background for selection based on API level
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, a fixed drawable resource gives the press feedback.
            ResourceUtils.setBackgroundResource(titleView, R.drawable.b);
        } else {
            // From Lollipop on, the theme's selectableItemBackground is used instead; the
            // TypedArray is recycled as soon as its one drawable is read.
            TypedArray attributes =
                    owner.activity.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            Drawable item = attributes.getDrawable(0);
            attributes.recycle();
            ResourceUtils.setBackgroundDrawable(titleView, item);
            titleView.setHighlightColor(ResourceUtils.getColor(this.context, R.color.h));
        }

        // Set initial title and icon
        titleView.setText(title);
        // The start drawable gets the same square bounds as the end icon, so both sides line up.
        Drawable startDrawable = new BitmapDrawable(null, icon);
        startDrawable.setBounds(0, 0, iconSize, iconSize);
        titleView.setCompoundDrawables(startDrawable, null, endDrawable, null);

        // Set touch listeners based on API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, a SwipeDismissListener gets the view, a null second argument and
            // three times the icon size, and reports through TabDismissCallback; older versions
            // fall back to TitleIconTouchListener.
            titleView.setOnTouchListener(new SwipeDismissListener(titleView, null, iconSize * 3,
                    new TabDismissCallback(this, tabController)));
        } else {
            titleView.setOnTouchListener(new TitleIconTouchListener(this, tabController));
        }

        // Set click listener
        titleView.setOnClickListener(new TabClickListener(this, tabController));

        // Set long-click listener
        titleView.setOnLongClickListener(new TabLongClickListener(this, tabController));
    }

    // Return the tab title
    public String getTitle() {
        // Always the text on screen, which may be a fallback string rather than the page's own
        // title.
        return title;
    }

    // Set the tab identifier
    public void setTabId(int id) {
        // The view id and tabId are set together, so after this call getTabId matches the view's
        // id.
        titleView.setId(id);
        tabId = id;
    }

    // Set the tab favicon
    public void setIcon(Bitmap bitmap) {
        // Scale bitmap to icon size or fall back to the default icon
        icon = bitmap != null && !bitmap.isRecycled() ?
                Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true) : null;
        // A null or recycled bitmap makes the expression above yield null, which falls back to
        // defaultIcon; a valid one is scaled to an iconSize square with filtering.
        if (icon == null) {
            icon = defaultIcon;
        }

        // setCompoundDrawables replaces all four sides, so the end icon has to be passed again to
        // keep it.
        Drawable startDrawable = new BitmapDrawable(null, icon);
        startDrawable.setBounds(0, 0, iconSize, iconSize);
        titleView.setCompoundDrawables(startDrawable, null, endDrawable, null);
    }

    // Set the tab title
    public void setTitle(String title) {
        String shownTitle;
        // Null and empty both fall back to the same string resource, but a whitespace-only title
        // would be shown as is, which is why onPageFinished trims before calling.
        if (title == null) {
            shownTitle = owner.activity.getString(R.string.fu);
        } else if (title.isEmpty()) {
            shownTitle = owner.activity.getString(R.string.fu);
        } else {
            shownTitle = title;
        }
        this.title = shownTitle;
        titleView.setText(shownTitle);
    }

    // Return the current favicon bitmap
    public Bitmap getIcon() {
        return icon;
    }

    // Return the title TextView
    public TextView getView() {
        return titleView;
    }

    // Apply styling for selected tab
    public void setSelectedStyle() {
        // The bold typeface marks the selected tab; after DisplayUtils.applySelection, padding and
        // drawable padding are set back to the constructor's 20, 14 and 10 dp.
        if (titleView != null) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            DisplayUtils.applySelection(titleView, true);
            int horizontalPadding = DisplayUtils.dpToPx(context, 20);
            int verticalPadding = DisplayUtils.dpToPx(context, 14);
            titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            int drawablePadding = DisplayUtils.dpToPx(context, 10);
            titleView.setCompoundDrawablePadding(drawablePadding);
        }
    }

    // Apply styling for unselected tab
    public void setUnselectedStyle() {
        if (titleView != null) {
            // Mirrors setSelectedStyle with a normal typeface, so switching between the two
            // changes only the weight and whatever applySelection changes.
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            DisplayUtils.applySelection(titleView, false);
            int horizontalPadding = DisplayUtils.dpToPx(context, 20);
            int verticalPadding = DisplayUtils.dpToPx(context, 14);
            titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            int drawablePadding = DisplayUtils.dpToPx(context, 10);
            titleView.setCompoundDrawablePadding(drawablePadding);
        }
    }

    // Return the tab identifier
    public int getTabId() {
        return tabId;
    }

    // Dim the title while its page is still loading
    public void setProgress(int progress) {
        // Any value below 100 dims the title to 60 percent opacity, and 100 or more restores it:
        // 45 gives 0.6, 100 gives 1.0.
        titleView.setAlpha(progress < 100 ? 0.6f : 1.0f);
    }
}
