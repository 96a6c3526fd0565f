/*
 * Builds a one-button alert that tells the user about a security refusal, created through
 * newInstance and shown under TAG.
 */
package com.rensatec.buzz.modules.startup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dinerorapido.bancamovil.R;

/**
 * Tells the user that the login or the profile was refused.
 */
public class SecurityDialog extends DialogFragment {

    /**
     * Full class name used as the fragment tag, so a caller can look up an already shown dialog by
     * it.
     */
    public static final String TAG = "com.rensatec.buzz.modules.startup.SecurityDialog";

    public static SecurityDialog newInstance() {
        return new SecurityDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The accept button gets a null listener, so pressing it only dismisses the dialog and
        // reports nothing back.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.security)
                .setMessage(R.string.security_message)
                .setPositiveButton(R.string.accept, null)
                .create();
    }
}
