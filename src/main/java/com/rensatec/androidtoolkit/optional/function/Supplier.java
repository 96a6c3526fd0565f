/*
 * Single-method source that produces a value of type T on request.
 */
package com.rensatec.androidtoolkit.optional.function;

public interface Supplier<T> {
    T get();
}
