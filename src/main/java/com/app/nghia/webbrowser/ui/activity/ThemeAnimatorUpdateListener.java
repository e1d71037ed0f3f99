/*
 * Applies each frame of a colour animation to the activity's background drawable, toolbar, browser
 * frame and window background, and to the status bar when allowed. fromDark and toDark affect only
 * the status bar colour.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;

class ThemeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserActivity activity;
    final boolean fromDark;
    final boolean toDark;
    ThemeAnimatorUpdateListener(BrowserActivity activity, boolean fromDark, boolean toDark) {
        this.activity = activity;
        this.fromDark = fromDark;
        this.toDark = toDark;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        // ValueAnimator exists only from API 11, so older versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The animator must produce Integer colours, for example through an ARGB evaluator;
            // any other value type fails this cast.
            int blended = (Integer) updatedAnimation.getAnimatedValue();
            activity.backgroundDrawable.setColor(blended);
            activity.toolbar.setBackgroundColor(blended);
            activity.browserFrame.setBackgroundColor(blended);
            // A new ColorDrawable is created for the window on every frame.
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(blended));
            // Status bar colouring needs API 21 and is skipped in full screen. Only a
            // light-to-dark change mixes in black at 0.2F; every other pair uses the frame colour
            // as it is.
            if (!activity.prefs.isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(
                        (!this.fromDark && this.toDark)
                                ? DisplayUtils.mixColors(ResourceUtils.getColor(activity, android.R.color.black), blended, 0.2F)
                                : blended
                );
            }
        }
    }
}
