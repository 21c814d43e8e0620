package com.taltelin.mobile.purchasehistory.model;

/**
 * How a purchase was made: in the store, at the fuel center, or as an online order picked up,
 * delivered, shipped or delivered by a partner. displayString is what the purchase history shows;
 * analyticsString names it in analytics events.
 */
public enum ReceiptsPurchaseType {
    IN_STORE("In Store", "in store"),
    FUEL_CENTER("Fuel Center", "fuel center"),
    CLICKLIST("Pickup", "clicklist"),
    PICKUP("Pickup", "pickup"),
    DELIVERY("Delivery", "delivery"),
    SHIP("Ship", "ship"),
    INSTACART("Instacart", "instacart");

    private final String displayString;
    private final String analyticsString;

    ReceiptsPurchaseType(String displayString, String analyticsString) {
        this.displayString = displayString;
        this.analyticsString = analyticsString;
    }

    public String getDisplayString() {
        return displayString;
    }

    public String getAnalyticsString() {
        return analyticsString;
    }
}
