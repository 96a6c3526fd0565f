/*
 * Handles the answer to the exit confirmation dialog. Only the positive button runs the fragment's
 * exit hook and then finishes the activity; any other button leaves the operation open.
 */
package com.rensatec.buzz.modules.transfers;

import android.content.DialogInterface;

/**
 * The answer to OperationActivity's exit confirmation: yes leaves the operation.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final OperationActivity activity;
    private final ExitConfirmable fragment;

    public ExitConfirmListener(OperationActivity activity, ExitConfirmable fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The hook runs before finish, which keeps the order ExitConfirmable describes.
            fragment.onExitConfirmed();
            activity.finish();
        }
    }
}
