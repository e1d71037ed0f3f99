/*
 * Forwards a RadioGroup selection to an optional listener, then closes the RadioPopup.
 */
package com.app.nghia.webbrowser.ui.widget;

import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RadioPopup owner;
    final RadioGroup.OnCheckedChangeListener listener;

    RadioCheckListener(RadioPopup owner, RadioGroup.OnCheckedChangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The popup is dismissed even when no listener was supplied.
        if (listener != null) {
            listener.onCheckedChanged(group, checkedId);
        }
        owner.dismiss();
    }
}
