package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.view.View;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

/**
 * Keeps the context and the token type from showRulePrompts: 0 for script, 1 for rule. A
 * confirmed rule goes to the caller's callback as (key, value, "").
 */
final class RuleConfirmListener implements View.OnClickListener {

    final Context context;
    final int mode;
    final InputResultCallback callback;
    final String key;
    final String value;

    RuleConfirmListener(Context context, int mode, InputResultCallback callback, String key, String value) {
        this.context = context;
        this.mode = mode;
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // checkRules passes no callback.
        if (mode == 1 && callback != null) {
            callback.onInputConfirmed(key, value, "");
        }
    }
}
