package com.rensatec.buzz.modules.security;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.buzz.commons.ui.base.ClearableScreen;
import com.dinerorapido.bancamovil.R;

/**
 * The security options of a logged-out user.
 */
public class LoggedOutSecurityFragment extends ClearableScreen {

    private static final String ARG_EXIT_REASON = "exitReason";
    private static final String ARG_IGNORE_CURRENT_OPERATION = "ignoreCurrentOperation";

    public static LoggedOutSecurityFragment newInstance() {
        return new LoggedOutSecurityFragment();
    }

    public static LoggedOutSecurityFragment newInstance(ExitReason exitReason, boolean ignoreCurrentOperation) {
        LoggedOutSecurityFragment fragment = new LoggedOutSecurityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EXIT_REASON, exitReason);
        args.putBoolean(ARG_IGNORE_CURRENT_OPERATION, ignoreCurrentOperation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.security);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security_options, container, false);
    }

    @Override
    public boolean reset() {
        return false;
    }
}
