/*
 * Unchecked exception whose message begins with the raising activity's simple class name, for
 * example "OperationActivity: " followed by the message.
 */
package com.rensatec.buzz.modules.transfers;

import android.app.Activity;

/**
 * An operation screen was started without a valid operation.
 */
public class OperationTypeException extends RuntimeException {

    public OperationTypeException(Activity activity, String message) {
        super(activity.getClass().getSimpleName() + ": " + message);
    }
}
