/*
 * Holds the session timeout in seconds as an Integer, which stays null when the profile gives
 * none.
 */
package com.rensatec.buzz.model;

/**
 * The session settings of a profile.
 */
public class SessionConfig {

    private final Integer timeoutSeconds;

    public SessionConfig(Integer timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
