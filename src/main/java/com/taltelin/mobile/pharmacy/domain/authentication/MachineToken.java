/*
 * Holds a device token value and its expiry exactly as strings, with no parsing of the expiry. It
 * can move both through Java serialization and as an Android Parcelable, whose form is the two
 * strings in the order value, then expires.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token the pharmacy service gives a trusted device once the security questions are
 * answered; it is sent with later requests so the questions are not asked again.
 */
public class MachineToken implements Serializable, Parcelable {

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("expires")
    private String expires;

    /**
     * The no-arg constructor lets Gson and callers build an empty token and fill it through the
     * setters.
     */
    public MachineToken() {
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, and either one may come back
     * null.
     */
    protected MachineToken(Parcel in) {
        value = in.readString();
        expires = in.readString();
    }

    public static final Creator<MachineToken> CREATOR = new Creator<MachineToken>() {
        @Override
        public MachineToken createFromParcel(Parcel in) {
            return new MachineToken(in);
        }

        @Override
        public MachineToken[] newArray(int size) {
            return new MachineToken[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(expires);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
