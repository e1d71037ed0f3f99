/*
 * Supplies the skin screen's custom-font dialog with its starting text and with the names it must
 * reject, both drawn from preferences and resources.
 */
package com.app.nghia.webbrowser.ui.helper;

import android.app.Activity;
import android.content.Context;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Texts of the skin screen's custom-font dialog and the names it refuses.
 */
public final class BlockedListHelper {

    /**
     * Static helpers only; never instantiated.
     */
    private BlockedListHelper() {
    }

    /** The prefill of the custom-font dialog: the current custom font name. */
    public static String readList(Context context) {
        return AppPreferences.getInstance(context).getFontName();
    }

    /**
     * List 4 holds the names that cannot be a custom font: the empty name and the preset styles of
     * R.array.f (chosen from the style list instead). Other lists are empty.
     */
    public static List<String> getBlockedList(Activity activity, int list) {
        // Any list number other than 4 yields an immutable empty list, so callers must not add to
        // it.
        if (list != 4) {
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<>();
        // The empty name goes first, so a blank entry counts as blocked.
        names.add("");
        Collections.addAll(names, activity.getResources().getStringArray(R.array.f));
        return names;
    }
}
