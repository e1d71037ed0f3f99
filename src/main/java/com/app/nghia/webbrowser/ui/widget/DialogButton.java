package com.app.nghia.webbrowser.ui.widget;

/**
 * Holder for one popup entry. All fields are final and are set only in the constructor.
 */
public class DialogButton {
    final ActionPopup dialog;
    final ActionPopup anchor;
    final String label;
    final ClickAction action;

    public DialogButton(final ActionPopup activeDialog, final ActionPopup parentView,
                        final String text, final ClickAction clickAction) {
        dialog = activeDialog;
        anchor = parentView;
        label = text;
        action = clickAction;
    }
}
