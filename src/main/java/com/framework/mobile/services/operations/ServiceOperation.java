/*
 * Base type for remote operations: subclasses name the key their result comes back under, do the
 * work in run, and any failure is recorded through setError.
 */
package com.framework.mobile.services.operations;

/**
 * A unit of remote work that runs off the main thread and is handed back, under its key, to
 * whoever executed it.
 */
public abstract class ServiceOperation {

    /**
     * Stays null until setError stores a failure; hasError only checks for that.
     */
    private Throwable error;

    /**
     * @return the key its result is delivered under
     */
    public abstract String getKey();

    /**
     * Does the work; it runs on a background thread.
     */
    public abstract void run() throws Exception;

    public final void setError(Throwable error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }
}
