package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains data about a mail only submit shipping method.
 */
public class RefillsFromListMailOrderSubmitShippingMethod implements Parcelable {

    /** JSON name for Shipping Method Id. */
    public static final String JSON_SHIPPING_METHOD_ID = "shippingMethodId";

    /** The shipping method id. */
    @Expose @SerializedName("shippingMethodId") private String shippingMethodId;

    /** The cost of shipping. */
    @Expose @SerializedName("shippingCharge") private String shippingCharge;

    /** The shipping method code. */
    @Expose @SerializedName("code") private String code;

    /** The shipping method description. */
    @Expose @SerializedName("description") private String description;

    /** Empty constructor required for serialization. */
    @SuppressWarnings("unused")
    public RefillsFromListMailOrderSubmitShippingMethod() {
        // no-op
    }

    /**
     * Constructor.
     *
     * @param shippingMethodId The id of the shipping method.
     * @param shippingCharge The cost of shipping.
     * @param code The shipping method code.
     * @param description The shipping method description.
     */
    public RefillsFromListMailOrderSubmitShippingMethod(String shippingMethodId,
                                                        String shippingCharge,
                                                        String code,
                                                        String description) {
        // The shipping charge is kept as a string, exactly as given; no number parsing happens
        // here.
        this.shippingMethodId = shippingMethodId;
        this.shippingCharge = shippingCharge;
        this.code = code;
        this.description = description;
    }

    /**
     * Gets the shipping method id.
     *
     * @return The shipping method id.
     */
    public String getShippingMethodId() {
        return shippingMethodId;
    }

    /**
     * Sets the shipping method id.
     *
     * @param shippingMethodId The shipping method id.
     */
    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    /**
     * Gets the cost of shipping.
     *
     * @return The cost of shipping.
     */
    public String getShippingCharge() {
        return shippingCharge;
    }

    /**
     * Sets the cost of shipping.
     *
     * @param shippingCharge The cost of shipping.
     */
    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    /**
     * Gets the shipping method code.
     *
     * @return The shipping method code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the shipping method code.
     *
     * @param code The shipping method code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Gets the shipping method description.
     *
     * @return The shipping method description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the shipping method description.
     *
     * @param description The shipping method description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Nothing here holds a file descriptor, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four fields are strings; this order must match the Parcel constructor, and null values
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shippingMethodId);
        dest.writeString(this.shippingCharge);
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected RefillsFromListMailOrderSubmitShippingMethod(Parcel in) {
        this.shippingMethodId = in.readString();
        this.shippingCharge = in.readString();
        this.code = in.readString();
        this.description = in.readString();
    }

    /**
     * Must be public, static and named CREATOR for Android to rebuild this type.
     */
    public static final Parcelable.Creator<RefillsFromListMailOrderSubmitShippingMethod> CREATOR
            = new Parcelable.Creator<RefillsFromListMailOrderSubmitShippingMethod>() {
        @Override
        public RefillsFromListMailOrderSubmitShippingMethod createFromParcel(Parcel source) {
            return new RefillsFromListMailOrderSubmitShippingMethod(source);
        }

        @Override
        public RefillsFromListMailOrderSubmitShippingMethod[] newArray(int size) {
            return new RefillsFromListMailOrderSubmitShippingMethod[size];
        }
    };
}
