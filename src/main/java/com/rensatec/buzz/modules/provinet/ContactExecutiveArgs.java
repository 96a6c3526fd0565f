/*
 * Files the contact executive operation's arguments into the inputs bundle through the inherited
 * put, keyed by this class.
 */
package com.rensatec.buzz.modules.provinet;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the contact executive operation.
 */
public final class ContactExecutiveArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ContactExecutiveArgs.class, args);
    }
}
