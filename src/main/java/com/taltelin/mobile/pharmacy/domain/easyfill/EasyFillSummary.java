package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link EasyFillSummary} contains the parsed easyFillResponse
 */  
public class EasyFillSummary {

    /**
     * The ARG for a successful request
     */
    public static final String ARG_SUCCESS = "PharmacySummary_success";
    
    /**
     * The ARG of the reason of an unsuccessful request
     */
    public static final String ARG_REASON = "PharmacySummary_reason";
    
    /**
     * The estimated pick up time of the pickup         
     */
    public static final String ARG_ESTIMATED_PICKUP_TIME = "PharmacySummary_pickuptime";
    
    /**
     * Whether or not the request was successful
     */
    @Expose
    @SerializedName("Success")
    public final boolean success;
    
    /**
     * The reason of the response
     */
    @Expose
    @SerializedName("Reason")
    public final String reason;
    
    /**
     * The estimated pick up time of the pickup
     */
    @Expose
    @SerializedName("EstimatedPickupDateTime")
    public final String estimatedPickupTime;
    
    /**
     * Reads the data from a bundle
     * 
     * @param bundle the bundle to read from
     * @return the read easyFill summary object
     */
    public static EasyFillSummary readFromBundle(final Bundle bundle) {
        // Missing keys give false and null, so an empty bundle reads back as an unsuccessful
        // summary with no reason or time.
        boolean success = bundle.getBoolean(ARG_SUCCESS);
        String reason = bundle.getString(ARG_REASON);
        String estimatedTime = bundle.getString(ARG_ESTIMATED_PICKUP_TIME);
        return new EasyFillSummary(success, reason, estimatedTime);
    }
    
    /**
     * Constructor 
     * 
     * @param success whether or not the request was successful
     * @param reason the reason of the request
     * @param estimatedPickupTime the pick up time of the request
     */
    public EasyFillSummary(final boolean success, final String reason,
                           final String estimatedPickupTime) {
        this.success = success;
        this.reason = reason;
        this.estimatedPickupTime = estimatedPickupTime;
    }
    
    /**
     * Writes the object to a bundle
     * 
     * @param bundle the bundle to write to
     */
    public void writeToBundle(final Bundle bundle) {

        // The keys match readFromBundle, so a write followed by a read gives back the same three
        // values.
        bundle.putBoolean(ARG_SUCCESS, success);
        bundle.putString(ARG_REASON, reason);
        bundle.putString(ARG_ESTIMATED_PICKUP_TIME, estimatedPickupTime);
    }
    
}
