/*
 * Immutable pair of the session token, which requests send as a bearer token, and the pending
 * operation given at login, which may be null.
 */
package com.rensatec.buzz.model;

/**
 * What the login gives: the session token and the operation the user left pending, if any.
 */
public class Credentials {

    private final String token;
    private final PendingOperation pendingOperation;

    public Credentials(String token, PendingOperation pendingOperation) {
        this.token = token;
        this.pendingOperation = pendingOperation;
    }

    public String getToken() {
        return token;
    }

    public PendingOperation getPendingOperation() {
        return pendingOperation;
    }
}
