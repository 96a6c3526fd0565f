/*
 * Holds either one int or nothing: empty() hands back one shared instance and of wraps a value.
 * Accessors take fallbacks, suppliers or consumers so the value is touched only when present, and
 * getAsInt throws NoSuchElementException when empty.
 */
package com.rensatec.androidtoolkit.optional;

import com.rensatec.androidtoolkit.optional.function.IntConsumer;
import com.rensatec.androidtoolkit.optional.function.IntSupplier;
import com.rensatec.androidtoolkit.optional.function.Supplier;

import java.util.NoSuchElementException;

public final class OptionalInt {
    private static final OptionalInt EMPTY = new OptionalInt(false, 0);
    private final int value;
    private boolean isPresent;

    private OptionalInt(boolean isPresent, int value) {
        this.isPresent = isPresent;
        this.value = value;
    }

    public static OptionalInt empty() {
        return EMPTY;
    }

    public static OptionalInt of(int value) {
        return new OptionalInt(true, value);
    }

    public int getAsInt() {
        if (isPresent())
            return value;
        else
            throw new NoSuchElementException("No value present");
    }

    public void ifPresent(IntConsumer consumer) {
        if (isPresent())
            consumer.accept(value);
    }

    /**
     * Runs exactly one of the two callbacks: action with the value, or emptyAction with nothing.
     */
    public void ifPresentOrElse(IntConsumer action, Runnable emptyAction) {
        if (isPresent())
            action.accept(value);
        else
            emptyAction.run();
    }

    public boolean isPresent() {
        return isPresent;
    }

    public int orElse(int other) {
        return isPresent() ? value : other;
    }

    /**
     * The supplier runs only when empty, so a costly default is computed lazily.
     */
    public int orElseGet(IntSupplier supplier) {
        return isPresent() ? value : supplier.get();
    }

    public <X extends Throwable> int orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (isPresent())
            return value;
        else
            throw exceptionSupplier.get();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof OptionalInt))
            return false;

        // Only present instances reach the value comparison; an empty one is equal to nothing but
        // itself.
        if (isPresent()) {
            OptionalInt other = (OptionalInt) obj;
            return other.isPresent() && Integer.compare(value, other.value) == 0;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The int itself serves as the hash, so of(0) and the empty instance both hash to 0, while
        // equals still tells them apart.
        return isPresent() ? value : 0;
    }

    @Override
    public String toString() {
        return isPresent() ? "OptionalInt[" + value + "]" : "OptionalInt.empty";
    }
}
