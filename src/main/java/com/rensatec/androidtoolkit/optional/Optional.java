/*
 * Immutable holder in which a null field means empty; of rejects null, so empty() is the only way
 * to get an empty instance, and every accessor branches on isPresent.
 */
package com.rensatec.androidtoolkit.optional;

import com.rensatec.androidtoolkit.optional.function.Consumer;

import java.util.NoSuchElementException;

/**
 * Holds either one value or nothing, like {@link OptionalInt} for objects.
 */
public final class Optional<T> {
    /**
     * One shared empty instance serves every T, since it holds no value whose type could differ.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null)
            throw new NullPointerException("value");
        return new Optional<>(value);
    }

    /**
     * Throws NoSuchElementException when empty, so callers check isPresent or use the if-present
     * methods first.
     */
    public T get() {
        if (isPresent())
            return value;
        else
            throw new NoSuchElementException("No value present");
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent())
            consumer.accept(value);
    }

    public void ifPresentOrElse(Consumer<? super T> action, Runnable emptyAction) {
        if (isPresent())
            action.accept(value);
        else
            emptyAction.run();
    }

    @Override
    public String toString() {
        // Gives Optional[42] for of(42), and Optional.empty otherwise.
        return isPresent() ? "Optional[" + value + "]" : "Optional.empty";
    }
}
