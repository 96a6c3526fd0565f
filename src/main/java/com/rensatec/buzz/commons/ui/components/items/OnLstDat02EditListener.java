/*
 * Receives the field's raw text as endEdit read it, unparsed.
 */
package com.rensatec.buzz.commons.ui.components.items;

/**
 * Told of the value the user has entered in a LstDat02EditableItem.
 */
public interface OnLstDat02EditListener {

    void onValueEdited(String value);
}
