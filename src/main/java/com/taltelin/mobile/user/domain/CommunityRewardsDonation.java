/*
 * Carries one donation record between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the same four strings in the same order, and CREATOR is how Android
 * rebuilds an instance from a Parcel.
 */
package com.taltelin.mobile.user.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One community rewards donation of the user: the amount, the organization's name and number and
 * the sign-up date, all as the service gives them.
 */
public class CommunityRewardsDonation implements Parcelable {

    public String amount;

    public String name;

    public String number;

    public String signupDate;

    public CommunityRewardsDonation(String amount, String name, String number, String signupDate) {
        this.amount = amount;
        this.name = name;
        this.number = number;
        this.signupDate = signupDate;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other would silently swap values between fields, for example amount and name.
     */
    protected CommunityRewardsDonation(Parcel in) {
        amount = in.readString();
        name = in.readString();
        number = in.readString();
        signupDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(signupDate);
    }

    @Override
    public int describeContents() {
        // There are no file descriptors in the contents, so no content flags are set.
        return 0;
    }

    public static final Creator<CommunityRewardsDonation> CREATOR = new Creator<CommunityRewardsDonation>() {
        @Override
        public CommunityRewardsDonation createFromParcel(Parcel in) {
            return new CommunityRewardsDonation(in);
        }

        @Override
        public CommunityRewardsDonation[] newArray(int size) {
            return new CommunityRewardsDonation[size];
        }
    };
}
