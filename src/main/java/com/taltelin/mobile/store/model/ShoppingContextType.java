package com.taltelin.mobile.store.model;

/**
 * The ways of shopping a shopping context can have: its value is the shipment type a
 * {@link ShoppingContext} carries, its display name the word shown for it.
 */
public enum ShoppingContextType {

    PICKUP("ElveTro", "Pickup"),

    DELIVERY("HomeDelivery", "Delivery"),

    SHIP("ShipToHome", "Ship"),

    IN_STORE("InStore", "In Store");

    private final String value;

    private final String displayName;

    ShoppingContextType(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return The type whose value is the given shipment type, or null when there is none.
     */
    public static ShoppingContextType byValue(String value) {
        for (ShoppingContextType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
