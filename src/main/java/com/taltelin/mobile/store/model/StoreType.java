package com.taltelin.mobile.store.model;

import com.taltelin.mobile.R;

/**
 * The kinds of store. A type travels (in parcels and in {@link Store.Type} codes) as its value.
 * Each kind has its map pins: large (the store picked on the map), small, and the customer's own
 * store's; 0 where the kind has none.
 */
public enum StoreType {

    BANNER_STORE(0, R.drawable.ic_pushpin_red_large, R.drawable.ic_pushpin_red, R.drawable.ic_pushpin_red_mystore),

    C_STORE(1, 0, R.drawable.ic_pushpin_blue, 0),

    SHELL(2, 0, R.drawable.ic_pushpin_yellow, 0),

    BP(3, 0, R.drawable.ic_pushpin_yellow, 0);

    private final int value;

    public final int largePinResourceId;

    public final int smallPinResourceId;

    public final int preferredStorePinResourceId;
    /** The pin on the store locator's fuel tab, where every store shows as a fuel stop. */
    public final int fuelPinResourceId = R.drawable.ic_pushpin_fuel;

    StoreType(int value, int largePinResourceId, int smallPinResourceId, int preferredStorePinResourceId) {
        this.value = value;
        this.largePinResourceId = largePinResourceId;
        this.smallPinResourceId = smallPinResourceId;
        this.preferredStorePinResourceId = preferredStorePinResourceId;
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
