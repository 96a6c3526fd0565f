/*
 * Supplier of a primitive int, avoiding boxing into Integer.
 */
package com.rensatec.androidtoolkit.optional.function;

public interface IntSupplier {
    int get();
}
