/*
 * The user's accounts as a ProductList, with a lookup by number.
 */
package com.rensatec.buzz.model;

/**
 * The user's accounts.
 */
public class AccountList extends ProductList<Account> {

    /**
     * Linear scan that returns the first match; accounts without a number never match, and a null
     * or unknown number gives null.
     */
    public Account findByNumber(String number) {
        for (Account account : this) {
            if (account.getNumber() != null && account.getNumber().equals(number)) {
                return account;
            }
        }
        return null;
    }
}
