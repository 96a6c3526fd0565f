/*
 * Two separate callbacks let the owner tell a tap on the message from a dismissal.
 */
package com.rensatec.buzz.commons.ui.components.items;

/**
 * Told when the user taps a WalletBubbleComponent's message or closes it.
 */
public interface WalletBubbleListener {

    void onBubbleSelected();

    void onBubbleClosed();
}
