/*
 * Reuses the parent's alert unchanged, but sends retry to LegalTermsDRActivity.loadTerms instead.
 */
package com.rensatec.buzz.modules.startup;

import android.content.DialogInterface;

/**
 * Tells the user that the legal terms didn't load; retry loads them again.
 */
public class LegalTermsDRDialogFragment extends LegalTermsDialogFragment {

    public static final String TAG = "com.rensatec.buzz.modules.startup.LegalTermsDRDialogFragment";

    public static LegalTermsDRDialogFragment newInstance() {
        return new LegalTermsDRDialogFragment();
    }

    /**
     * The host must be a LegalTermsDRActivity, since it is cast without a check.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((LegalTermsDRActivity) getActivity()).loadTerms();
    }
}
