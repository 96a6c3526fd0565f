/*
 * Holds the application and its shared services. The state persister is built at construction; the
 * session and the network manager stay null until register is called.
 */
package com.rensatec.buzz.commons;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.util.StatePersister;
import com.rensatec.buzz.io.NetworkManager;

/**
 * Holds the application's core parts: its session and its network manager.
 */
public class ServiceLocator {

    private final BuzzApplication application;
    private final StatePersister statePersister;
    private AppSession appSession;
    private NetworkManager networkManager;

    public ServiceLocator(BuzzApplication application) {
        this.application = application;
        statePersister = new StatePersister(application);
    }

    /**
     * Sets both at once; calling it again swaps in the new pair for every later caller.
     */
    public void register(AppSession appSession, NetworkManager networkManager) {
        this.appSession = appSession;
        this.networkManager = networkManager;
    }

    /**
     * Null until register has run.
     */
    public AppSession getAppSession() {
        return appSession;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public StatePersister getStatePersister() {
        return statePersister;
    }

    public BuzzApplication getApplication() {
        return application;
    }
}
