/*
 * Callback that takes a primitive int, avoiding boxing into Integer.
 */
package com.rensatec.androidtoolkit.optional.function;

public interface IntConsumer {
    void accept(int value);
}
