/*
 * Files the enrollment operation's arguments into the inputs bundle through the inherited put,
 * keyed by this class.
 */
package com.rensatec.buzz.modules.enrollment;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the enrollment operation.
 */
public final class EnrollmentArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, EnrollmentArgs.class, args);
    }
}
