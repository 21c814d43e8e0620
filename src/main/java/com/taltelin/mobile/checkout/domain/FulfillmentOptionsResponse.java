package com.taltelin.mobile.checkout.domain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * What the store offers the user now: the pickup time slots, the delivery details for the user's
 * address and the reservation the user holds, if any. {@link #getTimestamp()} is when the answer
 * was cached on the device (milliseconds, as text).
 */
public class FulfillmentOptionsResponse {

    /**
     * The pickup days of the store.
     */
    public static class PickupResponse {
        @Expose
        @SerializedName("days")
        private ArrayList<FulfillmentOption> fulfillmentOptions;

        public PickupResponse(ArrayList<FulfillmentOption> fulfillmentOptions) {
            this.fulfillmentOptions = fulfillmentOptions;
        }

        public ArrayList<FulfillmentOption> getFulfillmentOptions() {
            return fulfillmentOptions == null ? new ArrayList<FulfillmentOption>() : fulfillmentOptions;
        }
    }

    @Expose
    @SerializedName("pickup")
    private PickupResponse pickupResponse;

    @Expose
    @SerializedName("delivery")
    private DeliveryDetailsResponse deliveryDetailsResponse;

    @Expose
    @SerializedName("reservation")
    private FulfillmentConfirmation reservationsResponse;

    @Expose
    private String timestamp;

    public FulfillmentOptionsResponse(PickupResponse pickupResponse,
            DeliveryDetailsResponse deliveryDetailsResponse,
            FulfillmentConfirmation reservationsResponse) {
        this.pickupResponse = pickupResponse;
        this.deliveryDetailsResponse = deliveryDetailsResponse;
        this.reservationsResponse = reservationsResponse;
    }

    public PickupResponse getPickupResponse() {
        return pickupResponse;
    }

    public DeliveryDetailsResponse getDeliveryDetailsResponse() {
        return deliveryDetailsResponse;
    }

    public FulfillmentConfirmation getReservationsResponse() {
        return reservationsResponse;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return when the answer was cached, null when it wasn't or the time can't be read
     */
    @Nullable
    public Date getTimestampDate() {
        if (timestamp == null) {
            return null;
        }
        try {
            return new Date(Long.parseLong(timestamp));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
