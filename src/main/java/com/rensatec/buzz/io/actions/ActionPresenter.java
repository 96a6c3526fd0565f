/*
 * Contract through which a screen's action runner learns that its activity finished.
 */
package com.rensatec.buzz.io.actions;

/**
 * What runs a screen's action; it is told when the screen's activity finishes.
 */
public interface ActionPresenter {

    void notifyFinished();
}
