package com.taltelin.mobile.store.contract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.Collections;

/**
 * The stores a store search found.
 */
public class StoreResultsContract {

    @Expose
    @SerializedName("stores")
    private Collection<StoreContract> storeContracts;

    /**
     * @return The stores found; empty when none.
     */
    public Collection<StoreContract> getStoreContracts() {
        return storeContracts == null ? Collections.<StoreContract>emptyList() : storeContracts;
    }
}
