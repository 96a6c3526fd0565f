/*
 * Puts the delete receipt operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the delete receipt operation.
 */
public final class DeleteReceiptArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, DeleteReceiptArgs.class, args);
    }
}
