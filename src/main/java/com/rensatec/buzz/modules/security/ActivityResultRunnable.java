/*
 * Captures one activity result at construction: the request code, the result code and the intent.
 * It delivers that result to the given fragment when run, so the delivery can happen later than
 * the result arrived.
 */
package com.rensatec.buzz.modules.security;

import android.content.Intent;

import com.rensatec.buzz.commons.ui.base.BaseFragment;

/**
 * Hands an activity result to the fragment that was on show when it came.
 */
class ActivityResultRunnable implements Runnable {

    private final BaseFragment fragment;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    ActivityResultRunnable(SecurityActivity activity, BaseFragment fragment, int requestCode,
                           int resultCode, Intent data) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // If no fragment was given, the result is dropped without any error.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
