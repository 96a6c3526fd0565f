package com.rensatec.buzz.modules.startup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.BuzzApplication;
import com.dinerorapido.bancamovil.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Tells the user that an operation left pending has expired; accepting drops it and goes on with
 * the start.
 */
public class PendingOperationDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "com.rensatec.buzz.modules.startup.PendingOperationDialog";

    public static PendingOperationDialog newInstance(String name, long timestamp) {
        PendingOperationDialog dialog = new PendingOperationDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putLong("timestamp", timestamp);
        dialog.setArguments(args);
        // Only the button goes on with the start, so back and a tap outside don't dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long timestamp = getArguments().getLong("timestamp");
        String date = timestamp >= 0 ? DateFormat.getDateTimeInstance().format(new Date(timestamp)) : "";
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.warning)
                .setMessage(getString(R.string.pending_operation_expired, getArguments().getString("name"), date))
                .setPositiveButton(R.string.accept, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSession session = BuzzApplication.getSession();
        StartActivity activity = (StartActivity) getActivity();
        if (session != null && activity != null) {
            session.updatePendingOperation(null);
            if (session.hasPublicSession()) {
                activity.showRetry();
            } else {
                activity.showLogin();
            }
        }
    }
}
