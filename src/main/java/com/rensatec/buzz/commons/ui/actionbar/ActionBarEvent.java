/*
 * Describes one action bar item through chained setters and builds its view: an image button when
 * an icon is set, otherwise a text button.
 */
package com.rensatec.buzz.commons.ui.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * An item of the action bar, and the event its tap sends.
 */
public class ActionBarEvent {

    private final int id;
    private String title;
    /**
     * Package-visible so ActionBarConfig can sort by it; it stays 0 when setPosition is never
     * called.
     */
    int position;
    private int icon;

    public ActionBarEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public ActionBarEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionBarEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public ActionBarEvent setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getDescription() {
        return title;
    }

    /**
     * The item's view: its icon, or else a button with its title.
     */
    public View createView(Context context) {
        // 0 means no icon, so the title only shows when no icon was set.
        if (icon != 0) {
            ImageButton button = new ImageButton(context);
            button.setImageResource(icon);
            // Color 0 is fully transparent, which leaves only the image visible.
            button.setBackgroundColor(0);
            return button;
        }
        Button button = new Button(context);
        button.setText(title);
        return button;
    }
}
