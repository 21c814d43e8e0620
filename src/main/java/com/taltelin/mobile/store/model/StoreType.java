package com.taltelin.mobile.store.model;

/**
 * The kinds of store. A type travels (in parcels and in {@link Store.Type} codes) as its value.
 */
public enum StoreType {

    BANNER_STORE(0),

    C_STORE(1),

    SHELL(2),

    BP(3);

    private final int value;

    StoreType(int value) {
        this.value = value;
    }

    /**
     * @return The type with the given value, or null when there is none.
     */
    public static StoreType fromValue(int value) {
        for (StoreType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
