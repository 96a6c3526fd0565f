/*
 * Has one value, which the security fragments' newInstance overloads take.
 */
package com.rensatec.buzz.modules.security;

/**
 * Why the security screen is asked for.
 */
public enum ExitReason {
    SESSION_EXPIRATION
}
