/*
 * Carries a create-account outcome, a success flag and a message, across a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order for a round trip to work.
 */
package com.taltelin.mobile.registration.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Outcome of a create-account request: whether the account was made and, if not, the message
 * for the user.
 */
public class RegistrationResponse implements Parcelable {

    @Expose
    private boolean success;

    @Expose
    private String message;

    public RegistrationResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Reads in the same order writeToParcel writes: the flag byte, then the message.
     */
    protected RegistrationResponse(Parcel in) {
        success = in.readByte() != 0;
        message = in.readString();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RegistrationResponse> CREATOR = new Creator<RegistrationResponse>() {
        @Override
        public RegistrationResponse createFromParcel(Parcel in) {
            return new RegistrationResponse(in);
        }

        @Override
        public RegistrationResponse[] newArray(int size) {
            return new RegistrationResponse[size];
        }
    };
}
