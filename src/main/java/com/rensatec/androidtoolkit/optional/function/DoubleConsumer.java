/*
 * Callback that takes a primitive double, avoiding boxing into Double.
 */
package com.rensatec.androidtoolkit.optional.function;

public interface DoubleConsumer {
    void accept(double value);
}
