/*
 * Configures the shared security step for the operations key with its own title, service path and
 * new-key hint. Answer handling is left entirely to the parent step.
 */
package com.rensatec.buzz.modules.security;

import android.content.res.Resources;

import com.dinerorapido.bancamovil.R;

/**
 * The security step for the operations key, the key that confirms the user's operations: sets it.
 */
public class OperationsKeyFragment extends SecurityStepFragment {

    public static OperationsKeyFragment newInstance() {
        return new OperationsKeyFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.operations_key);
    }

    @Override
    protected String getService() {
        // The request path this step sends its new key to, which sets it apart from the access key
        // step's "security/access-key".
        return "security/operations-key";
    }

    @Override
    protected int getNewKeyHint() {
        return R.string.new_operations_key;
    }
}
