package com.taltelin.mobile.checkout.domain;

/**
 * The ways an order is fulfilled. Its string form is the shipment type of a shopping context.
 */
public enum FulfillmentType {

    ELVETRO("ElveTro", "Pickup", "Pickup", "pickup", "PICKUP", 1),

    HOME_DELIVERY("HomeDelivery", "Delivery", "Delivery", "delivery", "DELIVERY", 2),

    SHIP_TO_HOME("ShipToHome", "Ship", "Ship", "ship", "SHIP", 3);

    private final String name;
    private final String purchaseType;
    private final String displayString;
    private final String analyticString;
    private final String basketSyncItemType;
    private final int displayOrder;

    FulfillmentType(String name, String purchaseType, String displayString, String analyticString,
            String basketSyncItemType, int displayOrder) {
        this.name = name;
        this.purchaseType = purchaseType;
        this.displayString = displayString;
        this.analyticString = analyticString;
        this.basketSyncItemType = basketSyncItemType;
        this.displayOrder = displayOrder;
    }

    /**
     * @return The type whose shipment type (or enum name) is the given one, ignoring case; null
     * when there is none.
     */
    public static FulfillmentType byName(String name) {
        for (FulfillmentType type : values()) {
            if (type.name.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * @return The type of an order with the given purchase type, ignoring case; null when there is
     * none.
     */
    public static FulfillmentType byPurchaseType(String purchaseType) {
        for (FulfillmentType type : values()) {
            if (type.purchaseType.equalsIgnoreCase(purchaseType)) {
                return type;
            }
        }
        return null;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    /**
     * @return The word shown to the user for this type.
     */
    public String getDisplayString() {
        return displayString;
    }

    /**
     * @return The word analytics reports for this type.
     */
    public String getAnalyticString() {
        return analyticString;
    }

    /**
     * @return The item type a cart item of this fulfillment is synced to the basket with.
     */
    public String getBasketSyncItemType() {
        return basketSyncItemType;
    }

    /**
     * @return Where this type stands when fulfillment types are listed to the user: pickup,
     * delivery, then ship.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @return Whether an order of this type goes to the shopper's address (delivery, shipping)
     * rather than being picked up at the store.
     */
    public boolean requiresAddress() {
        return this != ELVETRO;
    }

    /**
     * @return The shipment type.
     */
    @Override
    public String toString() {
        return name;
    }
}
