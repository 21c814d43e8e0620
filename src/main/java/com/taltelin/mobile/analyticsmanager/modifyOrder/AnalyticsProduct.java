package com.taltelin.mobile.analyticsmanager.modifyOrder;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class AnalyticsProduct {

    @Expose
    private String name;

    @Expose
    private String upc;

    @Expose
    private int numberOfUnits;

    @Expose
    private boolean specialInstructions;

    @Expose
    private boolean allowSubstitutes;

    @Expose
    private BigDecimal orderRevenue;

    /**
     * Values are stored as given with no null or range checks. A null orderRevenue or upc passes
     * straight through to the event.
     */
    public AnalyticsProduct(String name, String upc, int numberOfUnits, boolean specialInstructions, boolean allowSubstitutes, BigDecimal orderRevenue) {
        this.name = name;
        this.upc = upc;
        this.numberOfUnits = numberOfUnits;
        this.specialInstructions = specialInstructions;
        this.allowSubstitutes = allowSubstitutes;
        this.orderRevenue = orderRevenue;
    }

    public String getName() {
        return name;
    }

    public String getUpc() {
        return upc;
    }

    public int getNumberOfUnits() {
        return numberOfUnits;
    }

    public boolean isSpecialInstructions() {
        return specialInstructions;
    }

    public boolean isAllowSubstitutes() {
        return allowSubstitutes;
    }

    public BigDecimal getOrderRevenue() {
        return orderRevenue;
    }
}
