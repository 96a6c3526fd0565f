/*
 * Implementers need only return their name; no other contract is given here.
 */
package com.rensatec.buzz.model;

/**
 * Something a screen runs and the session keeps under its name, for the screen that asks for it
 * by that name.
 */
public interface SessionProcess {

    String getProcessName();
}
