/*
 * Copies one block rule from the long-press menu to the clipboard.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.ClipboardUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

class CopyItemAction implements ClickAction {
    final BlockItemLongClickListener parent;
    final VisitedSite rule;

    CopyItemAction(final BlockItemLongClickListener longClickListener, final VisitedSite snapshot) {
        parent = longClickListener;
        rule = snapshot;
    }

    @Override
    public void execute() {
        // RuleScripts turns the rule's name and URL into a single text.
        String txt = RuleScripts.buildKeyValueMessage(parent.owner.context, rule.getName(),
                rule.getUrl());
        // An empty text skips the copy, so the clipboard is left as it was.
        if (!txt.isEmpty()) {
            ClipboardUtils.copyToClipboard(parent.owner.context, txt);
        }
    }
}
