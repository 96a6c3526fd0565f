/*
 * Describes one operation and builds a fresh plain Button for it on each createView call;
 * ButtonGroupBinder calls createView once per bind.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * One operation of a menu: its id, what a tap calls, its label and its icon.
 */
public final class OperationButton {

    private final int id;
    private final View.OnClickListener listener;
    private final String label;
    private final int icon;

    public OperationButton(int id, View.OnClickListener listener, String label, int icon) {
        this.id = id;
        this.listener = listener;
        this.label = label;
        this.icon = icon;
    }

    /**
     * The operation's button: its icon before its label.
     */
    View createView(Context context) {
        Button button = new Button(context);
        // The operation's id becomes the view id, so a caller can find the button again with
        // findViewById.
        button.setId(id);
        button.setText(label);
        // The icon is a drawable resource id placed on the left; 0 means no icon.
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setOnClickListener(listener);
        return button;
    }
}
