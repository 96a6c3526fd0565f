/*
 * First-use welcome screen with enter, forgot-password and register buttons that all share one
 * click handler. Each click sets the host activity's result code and finishes it, so whoever
 * started that activity for a result learns the choice. No other state is kept.
 */
package com.rensatec.buzz.modules.startup;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

/**
 * The welcome of the first use: the user enters, asks for help with a forgotten key or registers,
 * which the start gets back as the results 1, 2 and 3.
 */
public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Full class name used as the fragment's tag.
     */
    public static final String TAG = "com.rensatec.buzz.modules.startup.WelcomeFragment";

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.welcome);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // The fragment itself listens to all three buttons, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.enterButton).setOnClickListener(this);
        view.findViewById(R.id.forgotPasswordButton).setOnClickListener(this);
        view.findViewById(R.id.registerButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than enter or forgot-password falls through to 3, which is the register
        // button. For example, a tap on forgotPasswordButton sets result 2 before finish.
        getActivity().setResult(id == R.id.enterButton ? 1 : id == R.id.forgotPasswordButton ? 2 : 3);
        getActivity().finish();
    }
}
