/*
 * Typed list of trust funds whose main fund is the first entry, or null when the list is empty.
 */
package com.rensatec.buzz.model;

/**
 * The user's trust funds.
 */
public class TrustFundList extends ProductList<TrustFund> {

    /**
     * The main trust fund: the first that the profile lists, or null.
     */
    public TrustFund getMainTrustFund() {
        return isEmpty() ? null : get(0);
    }
}
