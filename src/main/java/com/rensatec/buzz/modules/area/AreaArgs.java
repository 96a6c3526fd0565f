/*
 * Hands the area operation's arguments to the inherited OperationArgs put helper, passing this
 * class along.
 */
package com.rensatec.buzz.modules.area;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the area operation.
 */
public final class AreaArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, AreaArgs.class, args);
    }
}
