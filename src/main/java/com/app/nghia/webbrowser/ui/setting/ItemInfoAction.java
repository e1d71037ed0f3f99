/*
 * Shows a rule's details from the long-press menu in a message dialog, titled with the rule's name
 * and with its URL as the body.
 */
package com.app.nghia.webbrowser.ui.setting;

import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.widget.ClickAction;
import com.app.nghia.webbrowser.util.DialogUtils;

class ItemInfoAction implements ClickAction {
    final BlockItemLongClickListener parent;
    final VisitedSite rule;

    ItemInfoAction(final BlockItemLongClickListener longClickListener, final VisitedSite snapshot) {
        parent = longClickListener;
        rule = snapshot;
    }

    @Override
    public void execute() {
        DialogUtils.showMessageDialog(parent.owner.context,rule.getName(),rule.getUrl());
    }


}
