/*
 * A stateless helper; the view passed must be a TextView, or the cast throws ClassCastException.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.view.View;
import android.widget.TextView;

/**
 * Fills a text item, a line of text that a screen shows among its groups.
 */
public final class TextItemHelper {

    private TextItemHelper() {
    }

    public static void setTitle(View item, String title) {
        ((TextView) item).setText(title);
    }
}
