package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model Object for fee details
 */
public class FeeAdjustment implements Parcelable {

    /**
     * Must equal a FulfillmentType or DeliveryProvider name exactly, or
     * ClickListCheckout.updateFees drops the fee.
     */
    @Expose
    @SerializedName("fulfillment")
    public String fulfillment;

    @Expose
    @SerializedName("regularPrice")
    public double regularPrice;

    @Expose
    @SerializedName("finalPrice")
    public double finalPrice;

    public FeeAdjustment(String fulfillment, double regularPrice, double finalPrice) {
        this.fulfillment = fulfillment;
        this.regularPrice = regularPrice;
        this.finalPrice = finalPrice;
    }

    /**
     * Reads in the same order writeToParcel writes: fulfillment, regularPrice, finalPrice.
     */
    protected FeeAdjustment(Parcel in) {
        fulfillment = in.readString();
        regularPrice = in.readDouble();
        finalPrice = in.readDouble();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fulfillment);
        dest.writeDouble(regularPrice);
        dest.writeDouble(finalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeeAdjustment> CREATOR = new Creator<FeeAdjustment>() {
        @Override
        public FeeAdjustment createFromParcel(Parcel in) {
            return new FeeAdjustment(in);
        }

        @Override
        public FeeAdjustment[] newArray(int size) {
            return new FeeAdjustment[size];
        }
    };

    /**
     * @return true if the final price is below the regular price
     */
    public boolean isPromotionExists() {
        // This is a plain double comparison, so a fee of 4.99 against 5.99 counts as a promotion,
        // and equal prices do not.
        return finalPrice < regularPrice;
    }
}
