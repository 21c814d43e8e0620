package com.taltelin.mobile.store.contract;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;

/**
 * Bean for Shopping Location Details.
 */
@SuppressWarnings("EqualsAndHashcode")
public class ShoppingLocationDetailsContract {

    @Expose
    private String divisionNumber;

    @Expose
    private String storeNumber;

    @Expose
    private String zipCode;

    /**
     * Always null when built by the constructor below; only deserialized data can fill it.
     */
    @Expose
    private StoreContract store;

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public StoreContract getStore() {
        return store;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Makes a Shopping Location Details object for the given division number, store number, and
     * zip code and leaves store unset.
     *
     * @param divisionNumber divisionNumber
     * @param storeNumber storeNumber
     * @param zipCode zipCode
     */
    @VisibleForTesting
    public ShoppingLocationDetailsContract(String divisionNumber,
                                           String storeNumber,
                                           String zipCode) {
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.zipCode = zipCode;
        // Explicit null keeps test-built objects free of store data.
        this.store = null;
    }
}
