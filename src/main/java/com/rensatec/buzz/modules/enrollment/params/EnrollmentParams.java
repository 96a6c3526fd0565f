/*
 * Builds the enrollment operation's starting parameters with no values of its own, attaching a new
 * instance to the calling activity.
 */
package com.rensatec.buzz.modules.enrollment.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the enrollment operation starts with.
 */
public final class EnrollmentParams extends OperationParams {

    public static EnrollmentParams fromActivity(Activity activity) {
        return attached(new EnrollmentParams(), activity);
    }
}
