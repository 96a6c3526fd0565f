package com.rensatec.buzz.commons.ui.components.items;

/**
 * What a Lbl01Txtf07Item is given to hear of its text (the item keeps it and calls nothing on it).
 */
public interface OnTextChangedListener {
}
