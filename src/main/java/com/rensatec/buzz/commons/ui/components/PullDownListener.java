/*
 * A single-method callback, so the owner can pass an anonymous class.
 */
package com.rensatec.buzz.commons.ui.components;

/**
 * Told when a PullDownListView shows its last row.
 */
public interface PullDownListener {

    void onPullDown();
}
