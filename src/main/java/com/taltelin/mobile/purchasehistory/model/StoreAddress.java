package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.apache.commons.lang3.StringUtils;

/**
 * Store address carried between screens through a Parcel as two strings, address1 then address2.
 */
public class StoreAddress implements Parcelable {
    public static final Parcelable.Creator<StoreAddress> CREATOR = new Parcelable.Creator<StoreAddress>() {
        @Override
        public StoreAddress createFromParcel(Parcel source) {
            return new StoreAddress(source);
        }

        @Override
        public StoreAddress[] newArray(int size) {
            return new StoreAddress[size];
        }
    };
    @Expose
    private String address1;

    @Expose
    private String address2;

    /**
     * Reads in the same order writeToParcel writes; changing either order swaps the two lines.
     */
    protected StoreAddress(Parcel in) {
        this.address1 = in.readString();
        this.address2 = in.readString();
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    /**
     * Joins the lines with ", " only when address2 is non-blank, so "1 Main St" and "Suite 2" give
     * "1 Main St, Suite 2". If address1 is null and address2 is non-blank, the result starts with
     * "null, ".
     */
    public String formatAddress() {
        String formattedAddress = address1;
        if(!StringUtils.isBlank(address2)) {
            formattedAddress = formattedAddress + ", " + address2;
        }
        return formattedAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address1);
        dest.writeString(this.address2);
    }
}
