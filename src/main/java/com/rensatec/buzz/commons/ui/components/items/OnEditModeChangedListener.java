/*
 * A single-method callback; the flag alone tells which way the mode changed.
 */
package com.rensatec.buzz.commons.ui.components.items;

/**
 * Told when the user moves a Mdl02Item into edit mode (true) or out of it (false).
 */
public interface OnEditModeChangedListener {

    void onEditModeChanged(boolean editMode);
}
