/*
 * Uses one layout for two modes, chosen by the hosting SecurityActivity. In the normal mode the
 * options are shown: three buttons push the key step fragments and one logs out. In the re-login
 * mode only the login part is shown, under a session-expired message. The login sends the stored
 * user name with the typed password. The answer replaces the session credentials with the returned
 * token, keeping any pending operation, and ends the activity's flow.
 */
package com.rensatec.buzz.modules.security;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.Credentials;
import com.rensatec.buzz.modules.security.events.SecurityEvent;
import com.dinerorapido.bancamovil.R;

import org.json.JSONObject;

/**
 * The security options of a logged-in user: the steps for the access, one-time and operations keys,
 * and the logout. When the screen asks for the login again, as after the session expired on the
 * server, the user gives the access key instead, and the session goes on with the new token.
 */
public class LoggedInSecurityFragment extends SecurityFormFragment implements View.OnClickListener {

    public static LoggedInSecurityFragment newInstance() {
        return new LoggedInSecurityFragment();
    }

    public static LoggedInSecurityFragment newInstance(ExitReason exitReason, boolean ignoreCurrentOperation) {
        return withArguments(new LoggedInSecurityFragment(), exitReason, ignoreCurrentOperation);
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.security);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_options, container, false);
        // Asked once when the view is built; the answer picks which half of the layout stays
        // visible.
        boolean relogin = ((SecurityActivity) getActivity()).isLoginCredentialsRequest();
        // The user name field is always hidden, because the login uses the name saved in
        // preferences.
        view.findViewById(R.id.userEditText).setVisibility(View.GONE);
        // Exactly one half is hidden: the options for a re-login, or the login part otherwise.
        view.findViewById(relogin ? R.id.optionsLayout : R.id.loginLayout).setVisibility(View.GONE);
        if (relogin) {
            ((TextView) view.findViewById(R.id.messageTextView)).setText(R.string.session_expired);
        }
        // All five buttons share this fragment's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.loginButton, R.id.accessKeyButton, R.id.otpKeyButton,
                R.id.operationsKeyButton, R.id.logoutButton}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        SecurityActivity activity = (SecurityActivity) getActivity();
        int id = v.getId();
        if (id == R.id.loginButton) {
            // The user name comes from preferences and falls back to an empty string if none was
            // saved.
            String user = activity.getCommonsConfig().getPreferences().getString(AppSession.KEY_USER, "");
            send("login", login(user, text(R.id.passwordEditText)));
        } else if (id == R.id.logoutButton) {
            // The logout event is handed to the network manager and the activity finishes straight
            // away, without waiting for a reply.
            BuzzApplication.getNetworkManager().execute(new SecurityEvent(activity.getServiceLocator(), true),
                    activity.getBuzzApplication(), getTitle(getResources()));
            activity.finish();
        } else {
            // Any button other than the login and logout buttons pushes a step: access key,
            // one-time key, or, as the remaining case, operations key.
            activity.pushFragment(id == R.id.accessKeyButton ? AccessKeyFragment.newInstance()
                    : id == R.id.otpKeyButton ? OtpKeyFragment.newInstance() : OperationsKeyFragment.newInstance());
        }
    }

    /**
     * The login again: the session goes on with the new token, and the screen ends its flow.
     */
    @Override
    protected void onAnswer(JSONObject answer) {
        // Runs for the login answer sent from onClick.
        SecurityActivity activity = (SecurityActivity) getActivity();
        AppSession session = activity.getCommonsConfig();
        // The old credentials are read first so that their pending operation carries over to the
        // new ones; without old credentials it becomes null.
        Credentials old = session.getCredentials();
        // optString gives an empty string when the answer has no "token" field.
        session.setCredentials(new Credentials(answer.optString("token"),
                old != null ? old.getPendingOperation() : null));
        activity.finishFlow();
    }
}
