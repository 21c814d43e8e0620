package com.elvetro.sdk.util;

/**
 * Null-safe equality.
 */
public final class EqualityUtils {

    private EqualityUtils() {
    }

    /**
     * @return true when both are null or they are equal
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
