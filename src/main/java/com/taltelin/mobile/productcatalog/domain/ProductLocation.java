package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Location data for product.
 * 
 */
public class ProductLocation implements Parcelable {

    /**
     * Creates instances through the protected Parcel constructor, which reads aisle number first
     * and then aisle description.
     */
    public static final Creator<ProductLocation> CREATOR = new Creator<ProductLocation>() {
        @Override
        public ProductLocation createFromParcel(final Parcel source) {
            return new ProductLocation(source);
        }

        @Override
        public ProductLocation[] newArray(final int size) {
            return new ProductLocation[size];
        }
    };

    @Expose
    @SerializedName("aisleNo")
    private String aisleNumber;

    @Expose
    @SerializedName("aisleDesc")
    private String aisleDescription;

    /**
     * Constructor.
     * 
     * @param aisleNumber - Aisle number product is on.
     * @param aisleDescription - Aisle description of product.
     */
    public ProductLocation(final String aisleNumber, final String aisleDescription) {
        this.aisleDescription = aisleDescription;
        this.aisleNumber = aisleNumber;
    }

    /**
     * @param in Source parcel to read from
     */
    protected ProductLocation(final Parcel in) {
        // Must stay in the same order as writeToParcel.
        aisleNumber = in.readString();
        aisleDescription = in.readString();
    }

    /**
     * @return the aisleNumber
     */
    public String getAisleNumber() {
        return aisleNumber;
    }

    /**
     * @param aisleNumber the aisleNumber to set
     */
    public void setAisleNumber(final String aisleNumber) {
        this.aisleNumber = aisleNumber;
    }

    /**
     * @return the aisleDescription
     */
    public String getAisleDescription() {
        return aisleDescription;
    }

    /**
     * @param aisleDescription the aisleDescription to set
     */
    public void setAisleDescription(final String aisleDescription) {
        this.aisleDescription = aisleDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(aisleNumber);
        dest.writeString(aisleDescription);
    }
}
