/*
 * Files the change daily pay limit operation's arguments into the inputs bundle through the
 * inherited put, keyed by this class.
 */
package com.rensatec.buzz.modules.security;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the change daily pay limit operation.
 */
public final class ChangeDailyPayLimitArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ChangeDailyPayLimitArgs.class, args);
    }
}
