/*
 * A single-method callback for the moment start-up may move on.
 */
package com.rensatec.buzz;

/**
 * Told when the start may go on to the home screen.
 */
public interface StartListener {

    void onDelayElapsed();
}
