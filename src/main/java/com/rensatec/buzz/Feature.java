/*
 * Constant names are SharedPreferences keys in LocationHelper, so renaming one forgets the stored
 * choice.
 */
package com.rensatec.buzz;

/**
 * A device feature the app may use.
 */
public enum Feature {
    LOCATION
}
