/*
 * Builds the JSON body that sets auto refill on or off for a list of prescription numbers of one
 * user, with Gson writing the three @Expose fields under their keys.
 */
package com.taltelin.mobile.pharmacy.domain.refillsauto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns auto refill on or off for some of a patient's prescriptions.
 */
public class AutoRefillEnrollRequest {

    @Expose
    @SerializedName("userId")
    private final String userId;

    @Expose
    @SerializedName("rxNumbers")
    private final List<String> rxNumbers;

    @Expose
    @SerializedName("enrolled")
    private final boolean enrolled;

    public AutoRefillEnrollRequest(String userId, List<String> rxNumbers, boolean enrolled) {
        this.userId = userId;
        // Keeps its own copy of the caller's list, so later changes to that list don't reach the
        // request; null becomes an empty list.
        this.rxNumbers = rxNumbers != null ? new ArrayList<>(rxNumbers) : new ArrayList<String>();
        this.enrolled = enrolled;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the request's own list, so changes a caller makes to it show in the request.
     */
    public List<String> getRxNumbers() {
        return rxNumbers;
    }

    public boolean isEnrolled() {
        return enrolled;
    }
}
