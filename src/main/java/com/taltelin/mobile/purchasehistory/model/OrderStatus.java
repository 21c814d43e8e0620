package com.taltelin.mobile.purchasehistory.model;

/**
 * Where an order stands; displayText is what the purchase history shows for it.
 */
public enum OrderStatus {
    IN_PROGRESS("In Progress"),
    COMPLETE("Complete"),
    CANCELLED("Cancelled");

    private final String displayText;

    OrderStatus(String displayText) {
        this.displayText = displayText;
    }

    public String getDisplayText() {
        return displayText;
    }
}
