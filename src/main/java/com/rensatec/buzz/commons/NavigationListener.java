/*
 * A single-method callback that receives a named event with an untyped parameter object.
 */
package com.rensatec.buzz.commons;

/**
 * Told of the answers to the session's requests, as events.
 */
public interface NavigationListener {

    void onSessionEvent(String eventName, Object params);
}
