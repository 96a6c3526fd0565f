/*
 * A checked exception built only from a message together with the failure that caused it.
 */
package com.rensatec.sl.ar.android.sslpinning.exception;

/**
 * The pinning catalog could not be loaded.
 */
public class InitializationException extends Exception {

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
