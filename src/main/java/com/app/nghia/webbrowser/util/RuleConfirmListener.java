package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.view.View;

/**
 * Keeps the context and the token type from showRulePrompts: 0 for script, 1 for rule.
 */
final class RuleConfirmListener implements View.OnClickListener {

    final Context context;
    final int mode;

    RuleConfirmListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {

    }
}
