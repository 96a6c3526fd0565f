package com.rensatec.buzz.commons.ui.base;

/**
 * A screen that chooses its action bar's back item.
 */
public interface ActionBarProvider {

    /**
     * @return the back item's icon
     */
    int getMenuIcon();

    /**
     * @return the back item's label, or null for the default one
     */
    String getBackLabel();
}
