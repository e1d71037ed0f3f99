/*
 * Static helpers that read colours, drawables, dimensions and strings through a Context, and set a
 * view's background. They keep no state. Each one hands the resource id to the matching platform
 * call, and only the colour lookup picks a call by API level.
 */
package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Reads resources and sets view backgrounds the same way on every API level.
 */
public final class ResourceUtils {

    /** The colour, resolved against the context's theme from API 23 on. */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        // Context.getColor arrived in SDK 23; older releases use the Resources call, which ignores
        // the theme.
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** A dimension in pixels, unrounded. */
    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(Context context, int id) {
        // Unlike getDimension, the result is rounded to whole pixels, and a non-zero dimension
        // never rounds to 0.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /** Item {@code index} of the string array {@code arrayId}. */
    public static String getStringArrayItem(Context context, int arrayId, int index) {
        // The whole array is loaded on every call. An index outside it throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(arrayId)[index];
    }

    /** Sets or, with null, removes the background drawable. */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackgroundResource(View view, int id) {
        view.setBackgroundResource(id);
    }

    private ResourceUtils() {
    }
}
