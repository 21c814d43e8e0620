package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressValidationRequest implements Parcelable {
    @Expose
    @SerializedName("streetAddress")
    private String mStreetAddress;
    @Expose
    @SerializedName("city")
    private String mCity;
    @Expose
    @SerializedName("state")
    private String mState;
    @Expose
    @SerializedName("postalCode")
    private String mPostalCode;

    /**
     * No-arg constructor for reflective creation, for example by Gson. Every field stays null
     * until it is populated.
     */
    private AddressValidationRequest() { }

    public AddressValidationRequest(final String streetAddress,
                                    final String city,
                                    final String state,
                                    final String postalCode) {
        mStreetAddress = streetAddress;
        mCity = city;
        mState = state;
        mPostalCode = postalCode;
    }

    /**
     * Parcel data is positional. This read order must match writeToParcel exactly, or every field
     * after the change shifts.
     */
    protected AddressValidationRequest(Parcel in) {
        mStreetAddress = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mPostalCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed and come back as null. Keep this order in step with the Parcel
        // constructor.
        dest.writeString(mStreetAddress);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeString(mPostalCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressValidationRequest> CREATOR = new Creator<AddressValidationRequest>() {
        @Override
        public AddressValidationRequest createFromParcel(Parcel in) {
            return new AddressValidationRequest(in);
        }

        @Override
        public AddressValidationRequest[] newArray(int size) {
            return new AddressValidationRequest[size];
        }
    };

    public String getStreetAddress() {
        return mStreetAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getState() {
        return mState;
    }

    public String getPostalCode() {
        return mPostalCode;
    }
}
