/*
 * Lets the action bar view ask its owner, side by side, whether there are items and which config
 * to show; item taps come back through onActionBarEvent.
 */
package com.rensatec.buzz.commons.ui.components;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;

/**
 * What the action bar view shows on each side, and who hears its taps.
 */
public interface CustomActionBarListener {

    boolean hasLeftActionItems();

    ActionBarConfig getLeftActionBarConfig();

    boolean hasRightActionItems();

    ActionBarConfig getRightActionBarConfig();

    void onActionBarEvent(ActionBarEvent event);
}
