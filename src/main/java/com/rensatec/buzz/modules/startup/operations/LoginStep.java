/*
 * Service operation that reads the saved user and password from the session preferences and posts
 * them to the login call without a token. On success it keeps the returned token and an optional
 * pending operation as Credentials, which the caller reads after run. On failure run throws
 * instead, and the credentials stay null.
 */
package com.rensatec.buzz.modules.startup.operations;

import android.content.SharedPreferences;

import com.framework.mobile.services.operations.ServiceOperation;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.model.Credentials;
import com.rensatec.buzz.model.PendingOperation;

import org.json.JSONObject;

/**
 * Logs in with the login saved on the device.
 */
public class LoginStep extends ServiceOperation {

    /**
     * Key the operation reports through getKey.
     */
    public static final String KEY = "com.rensatec.buzz.modules.startup.operations.LoginStep";

    private final ServiceLocator serviceLocator;
    /**
     * Set only at the end of a successful run.
     */
    private Credentials credentials;

    public LoginStep(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public void run() throws Exception {
        SharedPreferences saved = serviceLocator.getAppSession().getPreferences();
        // A missing saved user or password is sent as an empty string rather than left out of the
        // request.
        JSONObject login = new JSONObject()
                .put("user", saved.getString(AppSession.KEY_USER, ""))
                .put("password", saved.getString(AppSession.KEY_PASSWORD, ""));
        // The token argument is null here, whereas ProfileStep passes the session's token in that
        // position.
        NetworkManager.Response response = serviceLocator.getNetworkManager().call("login", login, null);
        if (!response.isSuccessful()) {
            // A refused login ends run with the server's message, or an empty string when the body
            // has none.
            throw new SecurityException(response.body.optString("message"));
        }
        // When pendingOperation is absent the Credentials get null. When it is present, a missing
        // command becomes "" and a missing timestamp or expiration becomes 0.
        JSONObject pending = response.body.optJSONObject("pendingOperation");
        // getString throws when token is missing, so a success answer without a token also fails
        // run.
        credentials = new Credentials(response.body.getString("token"), pending == null ? null
                : new PendingOperation(pending.optString("command"), pending.optLong("timestamp"),
                pending.optLong("expiration")));
    }

    /**
     * The session the login opened, or null when it failed.
     */
    public Credentials getCredentials() {
        return credentials;
    }
}
