package com.taltelin.mobile.util.comparator;

import java.util.Comparator;

/**
 * A comparator that orders nulls before everything else and leaves the comparison of two
 * non-null values to {@link #doCompare(Object, Object)}.
 *
 * @param <T> the type compared
 */
public abstract class BaseNullCheckComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return doCompare(first, second);
    }

    /**
     * Compares two values, neither null.
     */
    protected abstract int doCompare(T first, T second);
}
