/*
 * Single-method callback that takes a value, used by Optional's if-present methods.
 */
package com.rensatec.androidtoolkit.optional.function;

public interface Consumer<T> {
    void accept(T value);
}
