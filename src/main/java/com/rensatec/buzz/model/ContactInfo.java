/*
 * Holds the user's email address, fixed at construction.
 */
package com.rensatec.buzz.model;

/**
 * How the bank reaches the user.
 */
public class ContactInfo {

    private final String email;

    public ContactInfo(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
