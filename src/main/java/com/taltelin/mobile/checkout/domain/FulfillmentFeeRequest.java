/*
 * Holds the body of a request for the fees of a basket's fulfillment types at one store, with
 * fields Gson sends through @Expose, and passes between Android components as a Parcelable.
 * Instances come from buildFeeRequest or a parcel, as the field constructor is private, and the
 * final fields fix a request once it is built. The three constants are the fulfillment type
 * strings callers can place in the array.
 */
package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A request for the fees of the given fulfillment types at a store, for a basket.
 */
public class FulfillmentFeeRequest implements Parcelable {

    /** Fulfillment type of a pickup order. */
    public static final String PICKUP_ELVETRO = "ElveTro";
    /** Fulfillment type of a home delivery order. */
    public static final String HOME_DELIVERY = "HomeDelivery";
    /** Fulfillment type of an order delivered by the delivery partner. */
    public static final String INSTACART = "InstacartDelivery";

    @Expose
    private final String divisionNumber;
    @Expose
    private final String storeNumber;
    @Expose
    private final String banner;
    @Expose
    private final String basketId;
    /**
     * Kept as the caller's array, not a copy, so later changes to that array show in this request
     * and in getFulfillmentTypes.
     */
    @Expose
    private final String[] fulfillmentTypes;

    private FulfillmentFeeRequest(String divisionNumber, String storeNumber, String banner,
            String basketId, String[] fulfillmentTypes) {
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.banner = banner;
        this.basketId = basketId;
        this.fulfillmentTypes = fulfillmentTypes;
    }

    /**
     * Passes its arguments straight to the constructor without checks, so null values or an empty
     * type array go into the request as given.
     */
    public static FulfillmentFeeRequest buildFeeRequest(String divisionNumber, String storeNumber,
            String banner, String basketId, String[] fulfillmentTypes) {
        return new FulfillmentFeeRequest(divisionNumber, storeNumber, banner, basketId,
                fulfillmentTypes);
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getBanner() {
        return banner;
    }

    public String getBasketId() {
        return basketId;
    }

    public String[] getFulfillmentTypes() {
        return fulfillmentTypes;
    }

    /**
     * Reads the four strings and then the array in the same order writeToParcel writes them; a
     * change to one order needs the same change to the other.
     */
    protected FulfillmentFeeRequest(Parcel in) {
        divisionNumber = in.readString();
        storeNumber = in.readString();
        banner = in.readString();
        basketId = in.readString();
        fulfillmentTypes = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(divisionNumber);
        dest.writeString(storeNumber);
        dest.writeString(banner);
        dest.writeString(basketId);
        dest.writeStringArray(fulfillmentTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FulfillmentFeeRequest> CREATOR = new Creator<FulfillmentFeeRequest>() {
        @Override
        public FulfillmentFeeRequest createFromParcel(Parcel in) {
            return new FulfillmentFeeRequest(in);
        }

        @Override
        public FulfillmentFeeRequest[] newArray(int size) {
            return new FulfillmentFeeRequest[size];
        }
    };
}
