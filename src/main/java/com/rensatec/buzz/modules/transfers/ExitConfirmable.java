package com.rensatec.buzz.modules.transfers;

/**
 * An operation's screen that may ask the user before it is left.
 */
public interface ExitConfirmable {

    /**
     * @return whether leaving needs the user's confirmation
     */
    boolean needsExitConfirmation();

    /**
     * Called when the screen is left, before its activity finishes.
     */
    void onExitConfirmed();
}
