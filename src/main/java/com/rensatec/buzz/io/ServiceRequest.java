/*
 * Base class for requests queued through NetworkManager.execute. send runs on the executor thread
 * and must store the answer on the request itself, because the same object then goes to the
 * listener as the event named by getEventName. Subclasses use getToken to authorize their calls.
 */
package com.rensatec.buzz.io;

import com.framework.app.core.events.Event;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.model.Credentials;

/**
 * A request about the session that the application sends itself; its answer comes back as the
 * event of its name.
 */
public abstract class ServiceRequest extends Event {

    /**
     * Lets subclasses reach the session and the other shared services.
     */
    protected final ServiceLocator serviceLocator;

    /**
     * @param loading whether the sender shows a progress while it runs
     */
    protected ServiceRequest(ServiceLocator serviceLocator, boolean loading) {
        this.serviceLocator = serviceLocator;
    }

    /**
     * The session token of the user, or null.
     */
    protected final String getToken() {
        // A null at any step (no session, no credentials or no token) gives null, which
        // NetworkManager.call treats as a call without an Authorization header.
        AppSession session = serviceLocator.getAppSession();
        Credentials credentials = session != null ? session.getCredentials() : null;
        return credentials != null ? credentials.getToken() : null;
    }

    /**
     * Calls the server and keeps its answer; it runs on a background thread.
     */
    protected abstract void send(NetworkManager networkManager) throws Exception;
}
