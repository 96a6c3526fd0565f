/*
 * A single-method callback, so an anonymous class or lambda can implement it.
 */
package com.rensatec.buzz.modules.cards.animation;

/**
 * Told when the close button of a CardBackgroundLayout is tapped.
 */
public interface CardCloseListener {

    void onCardClose();
}
