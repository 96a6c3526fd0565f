/*
 * A stateless helper that rebuilds a group's buttons from a list of operations.
 */
package com.rensatec.buzz.commons.ui.components;

import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a menu's operations as the buttons of a group.
 */
public final class ButtonGroupBinder {

    private ButtonGroupBinder() {
    }

    /**
     * Replaces the group's buttons by those of the operations, in their order; a null entry is an
     * operation the menu left out, and gets no button.
     */
    public static void bind(ViewGroup group, List<OperationButton> buttons) {
        // Clearing first makes a repeated bind replace the buttons instead of adding to them; an
        // empty list leaves the group empty.
        group.removeAllViews();
        for (OperationButton button : buttons) {
            if (button != null) {
                group.addView(button.createView(group.getContext()));
            }
        }
    }
}
