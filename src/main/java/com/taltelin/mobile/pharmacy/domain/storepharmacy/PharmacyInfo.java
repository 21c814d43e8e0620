/*
 * Holds a pharmacy's name, city, state and phone number, read by Gson from JSON and parceled
 * between components, with the phone number as a nested PhoneNumber Parcelable. formatCityState
 * builds one display line out of the city field and a state the caller passes in.
 */
package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;

/**
 * A pharmacy as a patient describes it (one that is not ours, e.g. the pharmacy a prescription is
 * transferred from): its name, city, state and phone number.
 */
public class PharmacyInfo implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("phoneNumber")
    private PhoneNumber phoneNumber;

    public PharmacyInfo() {
    }

    protected PharmacyInfo(Parcel in) {
        name = in.readString();
        city = in.readString();
        state = in.readString();
        // The phone number loads with the PhoneNumber class loader and comes back null if it was
        // null when written.
        phoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(state);
        // Written last, after the three strings, as the Parcel constructor expects.
        dest.writeParcelable(phoneNumber, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PharmacyInfo> CREATOR = new Creator<PharmacyInfo>() {
        @Override
        public PharmacyInfo createFromParcel(Parcel in) {
            return new PharmacyInfo(in);
        }

        @Override
        public PharmacyInfo[] newArray(int size) {
            return new PharmacyInfo[size];
        }
    };

    /**
     * "Cincinnati, OH" for the given state; the city or the state alone when the other is missing.
     */
    public String formatCityState(String state) {
        // The city comes from the field, while the state on the next line is the argument, which
        // hides the field of the same name.
        boolean hasCity = city != null && !city.trim().isEmpty();
        boolean hasState = state != null && !state.trim().isEmpty();
        // With city " Dayton " and state "OH" the result is "Dayton, OH"; both parts are trimmed.
        if (hasCity && hasState) {
            return city.trim() + ", " + state.trim();
        }
        // With city "Dayton" and state null the result is "Dayton"; a blank city with state "OH"
        // gives "OH"; if both are null or blank the result is "".
        return hasCity ? city.trim() : (hasState ? state.trim() : "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
