/*
 * The edit text is passed so one listener can serve several fields.
 */
package com.rensatec.buzz.commons.ui.widget;

/**
 * Told when the delete key is pressed in a CustomEditText.
 */
public interface OnDeleteKeyListener {

    void onDeleteKey(CustomEditText editText);
}
