/*
 * The four kinds of request, from login credentials to the operations key.
 */
package com.rensatec.buzz.modules.security;

/**
 * What the security screen is asked for.
 */
public enum SecurityRequestType {
    LOGIN_CREDENTIALS, ACCESS_KEY, OTP_KEY, OPERATIONS_KEY
}
