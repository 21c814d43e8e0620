/*
 * Holds a postal address as six strings that Gson fills and the Parcel carries in declaration
 * order, and builds display text from them. formatAddress joins the street lines, and
 * formatCityStateZip joins city, state and zip. Both trim each part and drop empty parts, so no
 * stray separators appear. isTheCountryUnitedStates treats a blank country as domestic. equals and
 * hashCode compare the six fields as stored, untrimmed and case-sensitive, so two addresses that
 * format alike can still be unequal.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The lines, city, state, zip code and country of a patient's address.
 */
public class PPSRXAddressDetails implements Parcelable {

    @Expose
    @SerializedName("addressLine1")
    private String addressLine1;

    @Expose
    @SerializedName("addressLine2")
    private String addressLine2;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("zipCode")
    private String zipCode;

    @Expose
    @SerializedName("country")
    private String country;

    public PPSRXAddressDetails() {
    }

    /**
     * Reads all six strings in the same order writeToParcel writes them. Any of them may be null.
     */
    protected PPSRXAddressDetails(Parcel in) {
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        country = in.readString();
    }

    public static final Creator<PPSRXAddressDetails> CREATOR = new Creator<PPSRXAddressDetails>() {
        @Override
        public PPSRXAddressDetails createFromParcel(Parcel in) {
            return new PPSRXAddressDetails(in);
        }

        @Override
        public PPSRXAddressDetails[] newArray(int size) {
            return new PPSRXAddressDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * True for an address in the United States (country "US", "USA" or none given).
     */
    public boolean isTheCountryUnitedStates() {
        // The country is trimmed before comparing, and the match ignores case, so " usa " counts.
        // A null or blank country also returns true, while any other spelling, such as "United
        // States", returns false.
        return country == null || country.trim().isEmpty() || "US".equalsIgnoreCase(country.trim())
                || "USA".equalsIgnoreCase(country.trim());
    }

    /**
     * The street lines, "123 Main St, Apt 4" (the second line only when there is one).
     */
    public String formatAddress() {
        // A null line becomes an empty string, so the join never prints "null".
        String line1 = addressLine1 == null ? "" : addressLine1.trim();
        String line2 = addressLine2 == null ? "" : addressLine2.trim();
        // With line1 "123 Main St" and line2 "  ", the trimmed line2 is empty, so only "123 Main
        // St" is returned.
        return line2.isEmpty() ? line1 : line1 + ", " + line2;
    }

    /**
     * "Cincinnati, OH 45202"; missing parts are left out.
     */
    public String formatCityStateZip() {
        StringBuilder builder = new StringBuilder();
        if (city != null && !city.trim().isEmpty()) {
            builder.append(city.trim());
        }
        if (state != null && !state.trim().isEmpty()) {
            // The comma is added only when a city was appended first, so a state on its own gives
            // "OH" with no leading comma.
            builder.append(builder.length() > 0 ? ", " : "").append(state.trim());
        }
        if (zipCode != null && !zipCode.trim().isEmpty()) {
            // With city "Cincinnati", no state and zip "45202", the result is "Cincinnati 45202".
            // A zip alone gives just "45202".
            builder.append(builder.length() > 0 ? " " : "").append(zipCode.trim());
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PPSRXAddressDetails)) {
            return false;
        }
        PPSRXAddressDetails other = (PPSRXAddressDetails) o;
        // Objects.equals counts two nulls as equal, so fields left unset on both sides match.
        return java.util.Objects.equals(addressLine1, other.addressLine1)
                && java.util.Objects.equals(addressLine2, other.addressLine2)
                && java.util.Objects.equals(city, other.city)
                && java.util.Objects.equals(state, other.state)
                && java.util.Objects.equals(zipCode, other.zipCode)
                && java.util.Objects.equals(country, other.country);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal addresses always produce the
        // same hash.
        return java.util.Objects.hash(addressLine1, addressLine2, city, state, zipCode, country);
    }
}
