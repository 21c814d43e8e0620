package com.taltelin.mobile.store.model;

import com.google.gson.annotations.SerializedName;

/**
 * The preferred store as usage analytics reports it: its division and store numbers.
 */
public class PreferredStoreUsageAnalytics {

    @SerializedName("divisionID")
    private final String divisionId;

    @SerializedName("StoreCode")
    private final String storeNumber;

    public PreferredStoreUsageAnalytics(String divisionId, String storeNumber) {
        this.divisionId = divisionId;
        this.storeNumber = storeNumber;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public String getStoreNumber() {
        return storeNumber;
    }
}
