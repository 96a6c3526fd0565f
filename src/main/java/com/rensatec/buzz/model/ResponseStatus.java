/*
 * Wraps one StatusCode, set at construction and read unchanged; nothing here rejects null, so the
 * code may be null.
 */
package com.rensatec.buzz.model;

/**
 * The status the server gives a request.
 */
public class ResponseStatus {

    public enum StatusCode { OK, ADVISE, INFO, NON_EXISTENT, LOGIN_CREDENTIALS }

    private final StatusCode statusCode;

    public ResponseStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
