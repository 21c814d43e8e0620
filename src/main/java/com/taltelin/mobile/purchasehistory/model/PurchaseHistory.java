package com.taltelin.mobile.purchasehistory.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Main POJO class for purchase history
 */

public class PurchaseHistory {

    /**
     * Marked NonNull, but Gson may still leave it null when "orders" is missing from the JSON.
     */
    @Expose
    @SerializedName("orders")
    @NonNull
    private List<OrderSummary> orderSummaries;

    /**
     * Initialize the purchase history with the given list of {@link OrderSummary}.
     *
     * @param orderSummaries List of {@link OrderSummary}
     */
    public PurchaseHistory(@NonNull List<OrderSummary> orderSummaries) {
        this.orderSummaries = orderSummaries;
    }

    /**
     * @return list of {@link OrderSummary}
     */
    @NonNull
    public List<OrderSummary> getOrderSummaries() {
        return orderSummaries;
    }
}
