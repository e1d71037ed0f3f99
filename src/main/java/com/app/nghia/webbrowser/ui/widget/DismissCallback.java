/*
 * Hooks SwipeDismissListener uses to gate swipes and report dismissals.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.view.View;

public interface DismissCallback {

    boolean canDismiss(Object token);

    void onDismissed();

    void onDismiss(View view, Object token);
}
