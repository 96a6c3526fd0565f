/*
 * Holds either one double or nothing, with a shared empty instance and a new present instance from
 * each call to of. Callers test with isPresent or pass consumers, suppliers and fallbacks so the
 * value is read only when present, while getAsDouble throws NoSuchElementException on the empty
 * one.
 */
package com.rensatec.androidtoolkit.optional;

import com.rensatec.androidtoolkit.optional.function.DoubleConsumer;
import com.rensatec.androidtoolkit.optional.function.DoubleSupplier;
import com.rensatec.androidtoolkit.optional.function.Supplier;

import java.util.NoSuchElementException;

public final class OptionalDouble {
    /**
     * This is the only empty instance the private constructor ever builds, so empty() always
     * returns this same object.
     */
    private static final OptionalDouble EMPTY = new OptionalDouble(false, 0.0);
    private final double value;
    private boolean isPresent;

    private OptionalDouble(boolean isPresent, double value) {
        this.isPresent = isPresent;
        this.value = value;
    }

    public static OptionalDouble empty() {
        return EMPTY;
    }

    public static OptionalDouble of(double value) {
        return new OptionalDouble(true, value);
    }

    public double getAsDouble() {
        if (isPresent())
            return value;
        else
            throw new NoSuchElementException("No value present");
    }

    public void ifPresent(DoubleConsumer consumer) {
        if (isPresent())
            consumer.accept(value);
    }

    public void ifPresentOrElse(DoubleConsumer action, Runnable emptyAction) {
        if (isPresent())
            action.accept(value);
        else
            emptyAction.run();
    }

    public boolean isPresent() {
        return isPresent;
    }

    public double orElse(double other) {
        return isPresent() ? value : other;
    }

    public double orElseGet(DoubleSupplier supplier) {
        return isPresent() ? value : supplier.get();
    }

    /**
     * The supplier is called only when empty and its result is thrown, so it is never evaluated
     * for a present value.
     */
    public <X extends Throwable> double orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (isPresent())
            return value;
        else
            throw exceptionSupplier.get();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof OptionalDouble))
            return false;

        // An empty instance equals only itself, which the identity check above catches. A present
        // one compares with primitive ==, so an instance holding NaN also equals only itself.
        if (isPresent()) {
            OptionalDouble other = (OptionalDouble) obj;
            return other.isPresent() && value == other.value;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return isPresent() ? Double.hashCode(value) : 0;
    }

    @Override
    public String toString() {
        return isPresent() ? "OptionalDouble[" + value + "]" : "OptionalDouble.empty";
    }
}
