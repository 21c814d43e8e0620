package com.taltelin.mobile.store.contract;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;

/**
 * Bean for Shopping Location.
 */
@SuppressWarnings("EqualsAndHashcode")
public class ShoppingLocationContract {
    /**
     * Fulfillment and destination share one shape but are separate objects.
     */
    @Expose
    private ShoppingLocationDetailsContract fulfillment;

    @Expose
    private ShoppingLocationDetailsContract destination;

    public ShoppingLocationDetailsContract getFulfillment() {
        return fulfillment;
    }

    /**
     * Returns the destination field; callers reach it under the pickup name.
     */
    public ShoppingLocationDetailsContract getPickup() {
        return destination;
    }

    /**
     * Makes a Shopping Location object for the given division number, store number, and zip code.
     *
     * @param divisionNumber divisionNumber
     * @param storeNumber storeNumber
     * @param zipCode zipCode
     */
    @VisibleForTesting
    public ShoppingLocationContract(String divisionNumber, String storeNumber, String zipCode) {
        // Both details get identical division, store and zip values but distinct instances, so
        // changing one leaves the other untouched.
        this.fulfillment =
                new ShoppingLocationDetailsContract(divisionNumber, storeNumber, zipCode);
        this.destination =
                new ShoppingLocationDetailsContract(divisionNumber, storeNumber, zipCode);
    }
}
