/*
 * Holds a person's full name, mapped by Gson from "fullName" and parceled as a single string.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The name of the person a prescription belongs to.
 */
public class PersonInfo implements Parcelable {

    @Expose
    @SerializedName("fullName")
    private String fullName;

    public PersonInfo() {
    }

    protected PersonInfo(Parcel in) {
        // A null name written to the Parcel reads back as null, and getFullName turns that into an
        // empty string.
        fullName = in.readString();
    }

    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            return new PersonInfo(in);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The full name; an empty name when none was given.
     */
    public String getFullName() {
        return fullName == null ? "" : fullName;
    }

    public void setFullName(String fullName) {
        // Accepts null, and the getter still returns an empty string in that case.
        this.fullName = fullName;
    }
}
