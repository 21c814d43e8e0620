/*
 * Holds a five-field postal address that can travel in a Parcel and be turned into display text or
 * a directions intent. The parcel constructor and writeToParcel must read and write the same
 * fields in the same order, address1 through zipCode, or the fields shift. The text methods turn
 * null parts into empty text through nonNull, and the directions intent joins toString with
 * formatCityStateZip.
 */
package com.taltelin.mobile.domain;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A postal address as the older store code holds it: two street lines, city, state and zip code.
 */
public class Address implements Parcelable {

    private String address1;

    private String address2;

    private String city;

    private String state;

    private String zipCode;

    public Address() {
    }

    public Address(String address1, String address2, String city, String state, String zipCode) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
    }

    /**
     * Reads in the order writeToParcel writes; only CREATOR calls it here.
     */
    protected Address(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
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

    /**
     * @return "City, ST 12345".
     */
    public String formatCityStateZip() {
        // Nulls become empty text but the separators stay: city null, state "ST" and zip null give
        // ", ST ".
        return nonNull(city) + ", " + nonNull(state) + " " + nonNull(zipCode);
    }

    /**
     * @return An intent that opens driving directions to this address in a maps app.
     */
    public Intent buildIntentForDrivingDirections() {
        // The street lines and the city line are joined with a comma, and the whole destination is
        // URI-encoded so its spaces and commas cannot break the query.
        String destination = toString() + ", " + formatCityStateZip();
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?daddr=" + Uri.encode(destination)));
    }

    /**
     * @return The street lines, the second one after a space when there is one.
     */
    @Override
    public String toString() {
        // A null or empty second line is dropped along with its space; a null first line becomes
        // empty text.
        return TextUtils.isEmpty(address2) ? nonNull(address1) : nonNull(address1) + " " + address2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
