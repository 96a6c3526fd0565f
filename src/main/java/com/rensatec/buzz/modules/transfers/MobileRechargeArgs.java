/*
 * Puts the mobile recharge operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the mobile recharge operation.
 */
public final class MobileRechargeArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, MobileRechargeArgs.class, args);
    }
}
