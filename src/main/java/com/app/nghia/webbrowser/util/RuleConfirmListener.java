package com.app.nghia.webbrowser.util;

import android.content.Context;
import android.view.View;

import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.BookmarkEntry;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;
import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

/**
 * Keeps the context and the token type from showRulePrompts: 0 for script, 1 for rule. A
 * confirmed rule goes to the caller's callback as (key, value, ""); without one (checkRules) it is
 * stored in the rules table as Site rules stores one. A confirmed script is stored as an installed
 * user script: titled by its key, with the Base64 script as data.
 */
final class RuleConfirmListener implements View.OnClickListener, Runnable {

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
        if (mode == 1 && callback != null) {
            callback.onInputConfirmed(key, value, "");
        } else {
            BrowserApp.getSerialExecutor().execute(this);
        }
    }

    /** Stores the rule or script, off the main thread. */
    @Override
    public void run() {
        BlockDatabase database = new BlockDatabase(context);
        if (mode == 1) {
            database.insertEntry(key, value, false);
        } else {
            BookmarkEntry script = new BookmarkEntry();
            script.setTitle(key);
            script.setData(value);
            database.addBookmark(script);
        }
        database.close();
    }
}
