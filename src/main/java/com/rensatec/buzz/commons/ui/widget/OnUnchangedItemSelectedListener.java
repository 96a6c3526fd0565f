/*
 * Gives the position of the reselected item, a case a standard selection listener is not told of.
 */
package com.rensatec.buzz.commons.ui.widget;

/**
 * Told when the item already selected in a CustomSpinner is chosen again.
 */
public interface OnUnchangedItemSelectedListener {

    void onUnchangedItemSelected(int position);
}
