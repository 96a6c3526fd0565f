/*
 * Service operation that calls profile with the token of the session's current credentials. On
 * success it builds a UserProfile from the whole response body, which the caller reads through
 * getUserProfile after run. A refused answer throws and leaves the profile unset.
 */
package com.rensatec.buzz.modules.startup.operations;

import android.content.res.Resources;

import com.framework.mobile.services.operations.ServiceOperation;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.model.Credentials;
import com.rensatec.buzz.model.UserProfile;
import com.rensatec.buzz.modules.startup.StartActivity;

/**
 * Fetches the logged-in user's profile.
 */
public class ProfileStep extends ServiceOperation {

    public static final String KEY = "com.rensatec.buzz.modules.startup.operations.ProfileStep";

    private final ServiceLocator serviceLocator;
    private UserProfile userProfile;

    public ProfileStep(ServiceLocator serviceLocator, StartActivity activity, Resources resources) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public void run() throws Exception {
        // Read from the session at run time, so it reflects whatever login stored there before
        // this step.
        Credentials credentials = serviceLocator.getAppSession().getCredentials();
        NetworkManager.Response response = serviceLocator.getNetworkManager().call("profile", null,
                credentials != null ? credentials.getToken() : null);
        if (!response.isSuccessful()) {
            // A refused answer throws SecurityException with the server's message, and userProfile
            // stays null.
            throw new SecurityException(response.body.optString("message"));
        }
        userProfile = new UserProfile(response.body);
    }

    /**
     * Null until a run has succeeded.
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }
}
