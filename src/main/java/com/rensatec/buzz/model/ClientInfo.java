/*
 * Holds whether the user is a microfinance client, fixed at construction and reported by
 * shouldUseMicrofinance.
 */
package com.rensatec.buzz.model;

/**
 * What kind of client the user is.
 */
public class ClientInfo {

    private final boolean microfinance;

    public ClientInfo(boolean microfinance) {
        this.microfinance = microfinance;
    }

    public boolean shouldUseMicrofinance() {
        return microfinance;
    }
}
