package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class AddressValidationResponse implements Parcelable {
    @Expose
    @SerializedName("streetAddress")
    private String mStreetAddress;
    @Expose
    @SerializedName("county")
    private String mCounty;
    @Expose
    @SerializedName("city")
    private String mCity;
    @Expose
    @SerializedName("state")
    private String mState;
    @Expose
    @SerializedName("postalCode")
    private String mPostalCode;
    @Expose
    @SerializedName("validated")
    private boolean mValidated;
    @Expose
    @SerializedName("corrected")
    private boolean mCorrected;
    @Expose
    @SerializedName("confidence")
    private String mConfidence;

    /**
     * Boxed so that a missing coordinate stays null instead of becoming 0.0.
     */
    @Expose
    @SerializedName("latitude")
    private Double mLatitude;
    @Expose
    @SerializedName("longitude")
    private Double mLongitude;

    private AddressValidationResponse() { }

    /**
     * Latitude and longitude are not set here and remain null.
     */
    public AddressValidationResponse(final String streetAddress,
                                     final String county,
                                     final String city,
                                     final String state,
                                     final String postalCode,
                                     final boolean validated,
                                     final boolean corrected,
                                     final  String confidence) {
        mStreetAddress = streetAddress;
        mCounty = county;
        mCity = city;
        mState = state;
        mPostalCode = postalCode;
        mValidated = validated;
        mCorrected = corrected;
        mConfidence = confidence;
    }

    /**
     * Latitude and longitude are read last and may be null, so getLatLon() keeps its values
     * after a round trip.
     */
    protected AddressValidationResponse(Parcel in) {
        mStreetAddress = in.readString();
        mCounty = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mPostalCode = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        mValidated = in.readByte() != 0;
        mCorrected = in.readByte() != 0;
        mConfidence = in.readString();
        mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        mLongitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStreetAddress);
        dest.writeString(mCounty);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeString(mPostalCode);
        // Order must match the Parcel constructor: five strings, two flag bytes, confidence, then
        // latitude and longitude.
        dest.writeByte((byte) (mValidated ? 1 : 0));
        dest.writeByte((byte) (mCorrected ? 1 : 0));
        dest.writeString(mConfidence);
        dest.writeValue(mLatitude);
        dest.writeValue(mLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressValidationResponse> CREATOR = new Creator<AddressValidationResponse>() {
        @Override
        public AddressValidationResponse createFromParcel(Parcel in) {
            return new AddressValidationResponse(in);
        }

        @Override
        public AddressValidationResponse[] newArray(int size) {
            return new AddressValidationResponse[size];
        }
    };

    public String getStreetAddress() {
        return mStreetAddress;
    }

    public String getCounty() {
        return mCounty;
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

    public boolean isValidated() {
        return mValidated;
    }

    public boolean isCorrected() {
        return mCorrected;
    }

    public String getConfidence() {
        return mConfidence;
    }

    /**
     * The latitude and longitude of the address.
     *
     * @return a list where the first index value is the latitude and the second index represents
     * the longitude
     */
    public List<Double> getLatLon() {
        // Always two entries, latitude first, and either may be null. The list is fixed-size, so
        // add or remove throws UnsupportedOperationException.
        return Arrays.asList(mLatitude, mLongitude);
    }

}
