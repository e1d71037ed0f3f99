/*
 * Bundles what one ActionPopup entry needs: two popup references, the label text and the action to
 * run when the entry is chosen.
 */
package com.app.nghia.webbrowser.ui.widget;

/**
 * Holder for one popup entry. All fields are final and are set only in the constructor.
 */
public class PopupItem {
    final ActionPopup popup;
    final ActionPopup owner;
    final String label;
    final ClickAction action;

    public PopupItem(final ActionPopup activePopup, final ActionPopup ownerPopup,
                        final String text, final ClickAction clickAction) {
        popup = activePopup;
        owner = ownerPopup;
        label = text;
        action = clickAction;
    }
}
