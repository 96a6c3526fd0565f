/*
 * Collects action bar items in the order they were added and hands them out as a copy sorted by
 * position.
 */
package com.rensatec.buzz.commons.ui.actionbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The items one side of the action bar shows.
 */
public class ActionBarConfig {

    private final List<ActionBarEvent> items = new ArrayList<>();

    /**
     * Adds an item.
     *
     * @return the new item, to set up further
     */
    public ActionBarEvent setId(int id) {
        ActionBarEvent item = new ActionBarEvent(id);
        items.add(item);
        return item;
    }

    /**
     * @return the items, by their position
     */
    public List<ActionBarEvent> getItems() {
        List<ActionBarEvent> sorted = new ArrayList<>(items);
        // Collections.sort is stable, so items with equal positions, such as several left at the
        // default 0, keep the order they were added in.
        Collections.sort(sorted, new Comparator<ActionBarEvent>() {
            @Override
            public int compare(ActionBarEvent a, ActionBarEvent b) {
                return Integer.compare(a.position, b.position);
            }
        });
        return sorted;
    }
}
