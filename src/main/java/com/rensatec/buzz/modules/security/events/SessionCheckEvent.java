/*
 * Calls session/check with an empty body and the token, then turns the reply into a ResponseStatus
 * and a retry flag. Listeners read both after the event named EVENT_NAME.
 */
package com.rensatec.buzz.modules.security.events;

import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.io.ServiceRequest;
import com.rensatec.buzz.model.ResponseStatus;

import org.json.JSONObject;

/**
 * Asks the server whether the session is still alive.
 */
public class SessionCheckEvent extends ServiceRequest {

    public static final String EVENT_NAME = "com.rensatec.buzz.modules.security.events.SessionCheckEvent";

    /**
     * Both keep their defaults, null and false, until send gets a response.
     */
    private ResponseStatus responseStatus;
    private boolean retry;

    public SessionCheckEvent(ServiceLocator serviceLocator, boolean loading) {
        super(serviceLocator, loading);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    protected void send(NetworkManager networkManager) throws Exception {
        NetworkManager.Response response = networkManager.call("session/check", new JSONObject(), getToken());
        // A 401 always maps to LOGIN_CREDENTIALS. Otherwise the body's status string names the
        // StatusCode constant, and a missing status gives OK, e.g. a 200 without status yields OK.
        // A string matching no constant makes valueOf throw.
        responseStatus = new ResponseStatus(response.code == 401 ? ResponseStatus.StatusCode.LOGIN_CREDENTIALS
                : ResponseStatus.StatusCode.valueOf(response.body.optString("status", "OK")));
        // A missing retry gives false.
        retry = response.body.optBoolean("retry");
    }

    /**
     * The server's answer, or null when it couldn't be reached.
     */
    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    /**
     * Whether the server asks to tell the user to try again.
     */
    public boolean shouldShowRetry() {
        return retry;
    }
}
