package com.taltelin.mobile.purchasehistory.model;

import java.util.Locale;

/**
 * Where an order stands. displayText is what the purchase history shows for it; statusText is how
 * the order summaries service names it.
 */
public enum OrderStatus {
    IN_PROGRESS("In Progress", "IN_PROGRESS"),
    COMPLETE("Complete", "COMPLETE"),
    CANCELLED("Cancelled", "CANCELLED");

    private final String displayText;
    private final String statusText;

    OrderStatus(String displayText, String statusText) {
        this.displayText = displayText;
        this.statusText = statusText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * The service's name of the status in lower case, as the analytics report it.
     */
    public String getStatusTextInLowerCase() {
        return statusText.toLowerCase(Locale.US);
    }
}
