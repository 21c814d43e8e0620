/*
 * Holds one ordered item as an immutable value: the constructor sets every field once and each
 * getter hands it back unchanged, with no defaults put in for nulls. The @Expose marks let a Gson
 * instance that requires them read and write all seven fields.
 */
package com.taltelin.mobile.checkout.domain;

import com.google.gson.annotations.Expose;

/**
 * An item of an order as the checkout service takes it: price, quantity, whether it may be
 * substituted, its size, instructions, title and UPC.
 */
public class Item {

    @Expose
    private final PriceInfo priceInfo;
    @Expose
    private final int quantity;
    @Expose
    private final boolean allowSubstitutes;
    @Expose
    private final String unitSize;
    @Expose
    private final String specialInstructions;
    @Expose
    private final String title;
    @Expose
    private final String upc;

    /**
     * Takes the values as given, with no checks, so a null price, size, instructions, title or UPC
     * stays null and its getter returns null.
     */
    public Item(PriceInfo priceInfo, int quantity, boolean allowSubstitutes, String unitSize,
            String specialInstructions, String title, String upc) {
        this.priceInfo = priceInfo;
        this.quantity = quantity;
        this.allowSubstitutes = allowSubstitutes;
        this.unitSize = unitSize;
        this.specialInstructions = specialInstructions;
        this.title = title;
        this.upc = upc;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isAllowSubstitutes() {
        return allowSubstitutes;
    }

    public String getUnitSize() {
        return unitSize;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public String getTitle() {
        return title;
    }

    public String getUpc() {
        return upc;
    }
}
