package com.taltelin.mobile.registration.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * The account registration request
 */
public class RegistrationRequest implements Parcelable {

    @Expose
    private final String emailAddress;
    @Expose
    private final String password;
    @Expose
    private final String preferredStoreDivisionNumber;
    @Expose
    private final String preferredStoreNumber;
    @Expose
    private final boolean defaultEmailPreferenceOption;
    @Expose
    private final boolean defaultAdvertisingPreferenceOption;

    public RegistrationRequest(String emailAddress, String password,
            String preferredStoreDivisionNumber, String preferredStoreNumber,
            boolean defaultEmailPreferenceOption, boolean defaultAdvertisingPreferenceOption) {
        this.emailAddress = emailAddress;
        this.password = password;
        this.preferredStoreDivisionNumber = preferredStoreDivisionNumber;
        this.preferredStoreNumber = preferredStoreNumber;
        this.defaultEmailPreferenceOption = defaultEmailPreferenceOption;
        this.defaultAdvertisingPreferenceOption = defaultAdvertisingPreferenceOption;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: four strings, then the email flag,
     * then the advertising flag. Reordering either side corrupts the values.
     */
    protected RegistrationRequest(Parcel in) {
        emailAddress = in.readString();
        password = in.readString();
        preferredStoreDivisionNumber = in.readString();
        preferredStoreNumber = in.readString();
        defaultEmailPreferenceOption = in.readByte() != 0;
        defaultAdvertisingPreferenceOption = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailAddress);
        // The password is written into the parcel, so it travels wherever this parcel goes,
        // including saved state.
        dest.writeString(password);
        dest.writeString(preferredStoreDivisionNumber);
        dest.writeString(preferredStoreNumber);
        // Booleans are encoded as bytes; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (defaultEmailPreferenceOption ? 1 : 0));
        dest.writeByte((byte) (defaultAdvertisingPreferenceOption ? 1 : 0));
    }

    public boolean defaultEmailPreferenceOption(){
        return this.defaultEmailPreferenceOption;
    }

    public boolean defaultAdvertisingPreferenceOption(){
        return this.defaultAdvertisingPreferenceOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationRequest> CREATOR = new Creator<RegistrationRequest>() {
        @Override
        public RegistrationRequest createFromParcel(Parcel in) {
            return new RegistrationRequest(in);
        }

        @Override
        public RegistrationRequest[] newArray(int size) {
            return new RegistrationRequest[size];
        }
    };
}
