/*
 * Pairs the two ids of a draft order as an immutable value that compares by content, so two
 * instances read from separate answers count as one order when both ids match.
 */
package com.taltelin.mobile.checkout.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The ids of a draft order that was created and not yet placed: its master order id and its
 * sub-order id.
 */
public class PendingOrder {

    @Expose
    @SerializedName("masterOrderId")
    private final String masterOrderId;

    @Expose
    @SerializedName("subOrderId")
    private final String subOrderId;

    public PendingOrder(String masterOrderId, String subOrderId) {
        this.masterOrderId = masterOrderId;
        this.subOrderId = subOrderId;
    }

    public String getMasterOrderId() {
        return masterOrderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    /**
     * Objects.equals makes a null id equal only to a null id; a null argument fails the instanceof
     * check and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PendingOrder)) {
            return false;
        }
        PendingOrder that = (PendingOrder) o;
        return Objects.equals(masterOrderId, that.masterOrderId)
                && Objects.equals(subOrderId, that.subOrderId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal orders give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(masterOrderId, subOrderId);
    }
}
