/*
 * Hides the options part of the shared layout, leaving only the login. The login button sends the
 * typed user name and password. A successful answer writes both to preferences and restarts the
 * app from its start.
 */
package com.rensatec.buzz.modules.security;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.dinerorapido.bancamovil.R;

import org.json.JSONObject;

/**
 * The security options of a logged-out user: the login. A login the bank accepts is saved on the
 * device, and the app starts again with it.
 */
public class LoggedOutSecurityFragment extends SecurityFormFragment {

    public static LoggedOutSecurityFragment newInstance() {
        return new LoggedOutSecurityFragment();
    }

    public static LoggedOutSecurityFragment newInstance(ExitReason exitReason, boolean ignoreCurrentOperation) {
        return withArguments(new LoggedOutSecurityFragment(), exitReason, ignoreCurrentOperation);
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.security);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_options, container, false);
        // The options need a logged-in user, so only the login part stays visible.
        view.findViewById(R.id.optionsLayout).setVisibility(View.GONE);
        view.findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the logged-in screen, both the user name and the password come from the
                // fields.
                send("login", login(text(R.id.userEditText), text(R.id.passwordEditText)));
            }
        });
        return view;
    }

    @Override
    protected void onAnswer(JSONObject answer) {
        BaseActivity activity = (BaseActivity) getActivity();
        // commit writes synchronously, so the saved login is already stored when restartToStart
        // runs on the next line.
        activity.getCommonsConfig().getPreferences().edit()
                .putString(AppSession.KEY_USER, text(R.id.userEditText))
                .putString(AppSession.KEY_PASSWORD, text(R.id.passwordEditText)).commit();
        activity.restartToStart();
    }
}
