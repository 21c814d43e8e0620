package com.taltelin.mobile.commons.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Used by client to store responses from monetization call for features
 * like yellow tag and start my cart.
 */
public class MonetizationDetails implements Parcelable {

    /**
     * Feature keys given as strings; callers compare against these exact values.
     */
    public static final String FEATURE_START_MY_CART = "START_MY_CART";

    public static final String FEATURE_YELLOW_TAG = "YELLOW_TAG";

    @Expose
    private String monetizationPayload;

    @Expose
    private String impressionId;

    public String getMonetizationPayload() {
        return monetizationPayload;
    }

    public String getImpressionId() {
        return impressionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order (payload, then impression id) must match the read order in the Parcel
        // constructor.
        out.writeString(monetizationPayload);
        out.writeString(impressionId);
    }

    public MonetizationDetails() {
    }

    public MonetizationDetails(String monetizationPayload, String impressionId) {
        super();
        this.monetizationPayload = monetizationPayload;
        this.impressionId = impressionId;
    }

    protected MonetizationDetails(Parcel in) {
        // Strings written as null are read back as null, so both fields may be null after a round
        // trip.
        monetizationPayload = in.readString();
        impressionId = in.readString();
    }

    public static final Creator<MonetizationDetails> CREATOR = new Creator<MonetizationDetails>() {
        @Override
        public MonetizationDetails createFromParcel(Parcel in) {
            return new MonetizationDetails(in);
        }

        @Override
        public MonetizationDetails[] newArray(int size) {
            return new MonetizationDetails[size];
        }
    };
}
