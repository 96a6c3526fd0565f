/*
 * Service operation that sends the app version to the version call, with no token. Only a
 * successful answer records the status and URL as an UpdateInfo, which the caller reads after run.
 */
package com.rensatec.buzz.modules.startup.operations;

import com.framework.mobile.services.operations.ServiceOperation;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.io.NetworkManager;

import org.json.JSONObject;

/**
 * Asks the server whether this version of the app must be updated.
 */
public class VersionCheckStep extends ServiceOperation {

    public static final String KEY = "com.rensatec.buzz.modules.startup.operations.VersionCheckStep";

    private final ServiceLocator serviceLocator;
    /**
     * Sent as is under the key "version".
     */
    private final String version;
    private UpdateInfo updateInfo;

    public VersionCheckStep(ServiceLocator serviceLocator, String version) {
        this.serviceLocator = serviceLocator;
        this.version = version;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public void run() throws Exception {
        NetworkManager.Response response = serviceLocator.getNetworkManager().call("version",
                new JSONObject().put("version", version), null);
        // Unlike the login and profile steps, a failed answer throws nothing here; updateInfo
        // simply stays null.
        if (response.isSuccessful()) {
            // A missing status becomes "0" and a missing url becomes null. For example, the body
            // {"status":"2"} gives status "2" and url null.
            updateInfo = new UpdateInfo(response.body.optString("status", "0"),
                    response.body.optString("url", null));
        }
    }

    /**
     * The server's answer, or null when it gave none.
     */
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
