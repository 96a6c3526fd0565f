/*
 * A ServiceRequest that calls the logout service with an empty body and the session's token. It
 * records whether the server reported success, so listeners of EVENT_NAME can read it afterwards.
 */
package com.rensatec.buzz.modules.security.events;

import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.io.ServiceRequest;

import org.json.JSONObject;

/**
 * Closes the session on the server (the logout).
 */
public class SecurityEvent extends ServiceRequest {

    public static final String EVENT_NAME = "com.rensatec.buzz.modules.security.events.SecurityEvent";

    /**
     * Stays false until send stores the call's outcome, and stays false if the call throws first.
     */
    private boolean successful;

    public SecurityEvent(ServiceLocator serviceLocator, boolean loading) {
        super(serviceLocator, loading);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    protected void send(NetworkManager networkManager) throws Exception {
        successful = networkManager.call("logout", new JSONObject(), getToken()).isSuccessful();
    }

    public boolean isSuccessful() {
        return successful;
    }
}
