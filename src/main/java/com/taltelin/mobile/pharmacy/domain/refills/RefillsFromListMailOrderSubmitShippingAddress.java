/*
 * Carries one shipping address for a mail order refill, both as JSON through Gson (each field is
 * marked with @Expose and a JSON key) and between Android components as a Parcelable. The public
 * constructor fills every field except addressId, which is only set afterwards through
 * setAddressId. The Parcel constructor and writeToParcel handle the same nine values in the same
 * order, so a parceled copy comes back with identical fields. Apart from setAddressId the object
 * exposes only getters, so its other values are fixed once it is built.
 */
package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the shipping address when submitting a mail only prescription order.
 */
public class RefillsFromListMailOrderSubmitShippingAddress implements Parcelable {

    /** The address id. */
    @Expose @SerializedName("addressId") private String addressId;

    /** The address label. */
    @Expose @SerializedName("label") private String label;

    /** First street line. */
    @Expose @SerializedName("addressLine1") private String addressLine1;

    /** Second street line. */
    @Expose @SerializedName("addressLine2") private String addressLine2;

    /** The city. */
    @Expose @SerializedName("city") private String city;

    /** The state. */
    @Expose @SerializedName("state") private String state;

    /** The zip code. */
    @Expose @SerializedName("zipCode") private String zipCode;

    /** The nickname of the address. */
    @Expose @SerializedName("nickname") private String nickname;

    /** If the address is shared with other patients of the account. */
    @Expose @SerializedName("sharedAddress") private boolean sharedAddress;

    /** Empty constructor required for serialization. */
    public RefillsFromListMailOrderSubmitShippingAddress() {
        // no-op
    }

    /**
     * Builds a new address for sending; addressId stays null until setAddressId is called.
     */
    public RefillsFromListMailOrderSubmitShippingAddress(String label, String addressLine1, String addressLine2,
            String city, String state, String zipCode, String nickname, boolean sharedAddress) {
        this.label = label;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.nickname = nickname;
        this.sharedAddress = sharedAddress;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only would shift every later value.
     */
    protected RefillsFromListMailOrderSubmitShippingAddress(Parcel in) {
        addressId = in.readString();
        label = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        nickname = in.readString();
        // The flag travels as one byte, and any value other than zero reads back as true.
        sharedAddress = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(label);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(nickname);
        // Writes 1 for true and 0 for false, matching the read in the Parcel constructor.
        dest.writeByte((byte) (sharedAddress ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the address from a Parcel, and to make typed arrays of
     * it.
     */
    public static final Creator<RefillsFromListMailOrderSubmitShippingAddress> CREATOR =
            new Creator<RefillsFromListMailOrderSubmitShippingAddress>() {
                @Override
                public RefillsFromListMailOrderSubmitShippingAddress createFromParcel(Parcel source) {
                    return new RefillsFromListMailOrderSubmitShippingAddress(source);
                }

                @Override
                public RefillsFromListMailOrderSubmitShippingAddress[] newArray(int size) {
                    return new RefillsFromListMailOrderSubmitShippingAddress[size];
                }
            };

    public String getAddressId() {
        return addressId;
    }

    /**
     * The only setter, so the id can be attached to an address that was built without one.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getLabel() {
        return label;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSharedAddress() {
        return sharedAddress;
    }
}
