/*
 * A checked exception, built from a message alone or from a message with the failure that caused
 * it.
 */
package com.rensatec.sl.ar.android.sslpinning.exception;

/**
 * A catalog or connection that fails the pinning rules.
 */
public class SSLPinningException extends Exception {

    public SSLPinningException(String message) {
        super(message);
    }

    public SSLPinningException(String message, Throwable cause) {
        super(message, cause);
    }
}
