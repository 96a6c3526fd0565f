/*
 * Static helper that recovers the ServiceOperation from an untyped result object, returning null
 * for null or any other type, so callers check before use.
 */
package com.framework.mobile.services.support.operations;

import com.framework.mobile.services.operations.ServiceOperation;

/**
 * Reads the results handed back for executed operations.
 */
public final class OperationResults {

    private OperationResults() {
    }

    /**
     * @return the operation a result stands for, or null when it is none
     */
    public static ServiceOperation getOperation(Object result) {
        return result instanceof ServiceOperation ? (ServiceOperation) result : null;
    }
}
