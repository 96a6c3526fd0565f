/*
 * Null-tolerant emptiness checks: null and "" count as empty, while " " does not.
 */
package com.rensatec.androidtoolkit.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }
}
