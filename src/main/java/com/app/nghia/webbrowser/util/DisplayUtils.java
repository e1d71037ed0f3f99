/*
 * Stateless static helpers for screen metrics and the app's colours. The metric methods read
 * DisplayMetrics and Configuration on every call. The colour methods sample, judge and blend ARGB
 * ints, and isLightColor decides both the status bar icon darkness and the title bar text colour.
 * applyTheme and styleTitleBar read the theme colour and night mode from AppPreferences and then
 * go through tintStatusBar or set the views directly. hideView runs a height animation driven by
 * two helper listeners.
 */
package com.app.nghia.webbrowser.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.listener.BrowserWebView;

import java.lang.reflect.Field;

/**
 * Screen sizes, colours and the look of screens and views.
 */
public final class DisplayUtils {

    /** Dialog width: the shorter screen side, so a dialog keeps its portrait width in landscape. */
    public static int getDialogWidth(Context context) {
        // Example: 1080x2340 in portrait and 2340x1080 in landscape both give 1080.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Measured in the current orientation, so width and height swap when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen diagonal in inches. */
    public static double getScreenInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Divides pixels by dots per inch on each axis and takes the hypotenuse: 1080/400 = 2.7
        // and 2340/400 = 5.85 give about 6.44 inches.
        return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
    }

    /** Screen size class large or xlarge (tablets). */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // LARGE and XLARGE are the top values of the masked size field, so the >= test matches
        // both.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The top of the window's visible frame, i.e. the status bar height once the window is laid out. */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /** The height the text view needs at most the screen width wide. */
    public static int measureViewHeight(Context context, TextView view) {
        // AT_MOST lets a short text stay narrow while a long one wraps at the screen width, and
        // UNSPECIFIED height lets the view grow to fit all its lines.
        view.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(context), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** Whether the page is scrolled to within {@code px} of its top. */
    public static boolean isNearTop(WebView view, int px) {
        // Example: with px 10, scrollY values from 0 to 10 count as near the top.
        return view.getScrollY() <= px;
    }

    /**
     * The colour at the top centre of what the view shows (a page's header or background); white
     * for a missing or not yet laid out view.
     */
    public static int getPageColor(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return Color.WHITE;
        }
        // A 1x1 bitmap is enough, because the canvas is shifted so that only the sampled point
        // lands on pixel (0,0).
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pixel);
        // The scroll offsets are subtracted so the sample follows what is on screen: for a view
        // 1000 wide at scrollX 0 and scrollY 300, the shift is -500 in x and -300 in y.
        canvas.translate(-view.getScrollX() - view.getWidth() / 2f, -view.getScrollY());
        view.draw(canvas);
        int color = pixel.getPixel(0, 0);
        pixel.recycle();
        return color;
    }

    /** Whether text on this colour should be dark (perceived brightness above one half). */
    public static boolean isLightColor(int color) {
        // Weighted luma over 0..255 channels: pure red gives 0.299*255, about 76.2, so it counts
        // as dark, while white gives 255 and counts as light.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 127.5;
    }

    /** {@code ratio} parts of {@code first} mixed with 1 - ratio parts of {@code second}. */
    public static int mixColors(int first, int second, float ratio) {
        float rest = 1f - ratio;
        // Each channel, alpha included, is interpolated and truncated: ratio 0.25 of red 200 with
        // red 40 gives 50 + 30 = 80.
        return Color.argb((int) (Color.alpha(first) * ratio + Color.alpha(second) * rest),
                (int) (Color.red(first) * ratio + Color.red(second) * rest),
                (int) (Color.green(first) * ratio + Color.green(second) * rest),
                (int) (Color.blue(first) * ratio + Color.blue(second) * rest));
    }

    /**
     * Tints the overscroll glows the view keeps as EdgeEffect fields. Chromium WebViews draw
     * their own glow in the theme's colorEdgeEffect, so only such fields can be reached.
     */
    public static void setEdgeColor(BrowserWebView view, int color) {
        // Walks from the runtime class up through every superclass, so fields declared in WebView
        // or its parents are found too.
        for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == EdgeEffect.class) {
                    try {
                        // setAccessible is needed because such fields are usually private; a null
                        // field value throws NullPointerException, which the catch logs like any
                        // other reflection failure.
                        field.setAccessible(true);
                        ((EdgeEffect) field.get(view)).setColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Tab title look: the selected tab in the accent colour. */
    public static void applySelection(TextView view, boolean selected) {
        view.setSelected(selected);
        // Besides the text colour, setSelected updates the view's selected state for any
        // state-based drawables.
        view.setTextColor(ResourceUtils.getColor(view.getContext(), selected ? R.color.p : R.color.m));
    }

    public static void tintViews(int color, ImageView[] views) {
        for (ImageView view : views) {
            // Each view's earlier colour filter is replaced, and a null entry in the array throws.
            view.setColorFilter(color);
        }
    }

    /** Collapses the view to no height, then hides it (GONE with height 0). */
    public static void hideView(View view) {
        // The animation starts from the current height, so a view that is already collapsed
        // animates from 0 to 0.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.addUpdateListener(new HeightAnimatorListener(view));
        animator.addListener(new HideOnAnimationEnd(view));
        animator.start();
    }

    /**
     * Colours the status bar (dark icons on a light colour) and the view drawn behind it, if
     * any.
     */
    public static void tintStatusBar(Activity activity, View statusBarView, int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
        activity.getWindow().setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            // setSystemUiVisibility replaces the whole flag set, so passing 0 for a dark colour
            // also clears any other UI flags set earlier.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    isLightColor(color) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }

    /**
     * Gives a screen the skin colour (black in night mode) in its status bar; call before
     * setContentView.
     */
    public static void applyTheme(Activity activity) {
        AppPreferences prefs = AppPreferences.getInstance(activity);
        // Night mode ignores the theme colour entirely and uses black.
        tintStatusBar(activity, null, prefs.isNightMode() ? Color.BLACK : prefs.getThemeColor());
    }

    /**
     * Colours a screen's title bar (R.id.bh) with the skin colour and its back icon (bi) and title
     * (bj) to contrast, as SkinSettings does; night mode keeps the layout's colours.
     */
    public static void styleTitleBar(View bar) {
        AppPreferences prefs = AppPreferences.getInstance(bar.getContext());
        if (prefs.isNightMode()) {
            return;
        }
        int color = prefs.getThemeColor();
        // The text gets the dark R.color.m on a light skin and white on a dark one, by the same
        // test used for the status bar icons.
        int textColor = isLightColor(color) ? ResourceUtils.getColor(bar.getContext(), R.color.m) : Color.WHITE;
        bar.setBackgroundColor(color);
        View back = bar.findViewById(R.id.bi);
        View title = bar.findViewById(R.id.bj);
        // The instanceof checks also skip missing ids, because findViewById then returns null and
        // null is never an instance.
        if (back instanceof ImageView) {
            ((ImageView) back).setColorFilter(textColor);
        }
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(textColor);
        }
    }

    private DisplayUtils() {
    }
}
