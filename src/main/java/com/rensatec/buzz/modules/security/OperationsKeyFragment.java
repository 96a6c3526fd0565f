package com.rensatec.buzz.modules.security;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dinerorapido.bancamovil.R;

/**
 * The security step for the user's operations key.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security_key, container, false);
    }

    @Override
    public boolean reset() {
        return false;
    }
}
