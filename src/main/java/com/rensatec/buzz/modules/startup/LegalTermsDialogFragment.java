/*
 * Builds an alert with the legal disclaimer title and a not-loaded message. Its only button,
 * retry, calls loadTerms on the hosting LegalTermsActivity, so the load is attempted again.
 */
package com.rensatec.buzz.modules.startup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dinerorapido.bancamovil.R;

/**
 * Tells the user that the legal terms didn't load; retry loads them again.
 */
public class LegalTermsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "com.rensatec.buzz.modules.startup.LegalTermsDialogFragment";

    public static LegalTermsDialogFragment newInstance() {
        return new LegalTermsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a positive button is set, so retry is the one choice the dialog itself offers.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.legal_disclaimer)
                .setMessage(R.string.legal_terms_not_loaded)
                .setPositiveButton(R.string.retry, this)
                .create();
    }

    /**
     * The host is cast to LegalTermsActivity without a check; the subclass overrides this to reach
     * its own activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((LegalTermsActivity) getActivity()).loadTerms();
    }
}
