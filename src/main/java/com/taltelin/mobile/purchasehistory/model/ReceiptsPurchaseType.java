package com.taltelin.mobile.purchasehistory.model;

/**
 * How a purchase was made: in the store, at the fuel center, or as an online order picked up,
 * delivered, shipped or delivered by a partner. analyticsString names it in analytics events.
 */
public enum ReceiptsPurchaseType {
    IN_STORE("in store"),
    FUEL_CENTER("fuel center"),
    CLICKLIST("clicklist"),
    PICKUP("pickup"),
    DELIVERY("delivery"),
    SHIP("ship"),
    INSTACART("instacart");

    private final String analyticsString;

    ReceiptsPurchaseType(String analyticsString) {
        this.analyticsString = analyticsString;
    }

    public String getAnalyticsString() {
        return analyticsString;
    }
}
