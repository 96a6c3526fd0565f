/*
 * Supplier of a primitive double, avoiding boxing into Double.
 */
package com.rensatec.androidtoolkit.optional.function;

public interface DoubleSupplier {
    double get();
}
