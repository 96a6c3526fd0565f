/*
 * Puts the mobile cash operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the mobile cash operation.
 */
public final class MobileCashArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, MobileCashArgs.class, args);
    }
}
