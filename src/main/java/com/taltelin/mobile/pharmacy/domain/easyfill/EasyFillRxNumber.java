/*
 * One prescription number with a callDoctor flag, mapped to JSON under "rxNumber" and
 * "callDoctor". It is parceled as the number string followed by a one-byte flag.
 */
package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One prescription number entered for an easy fill.
 */
public class EasyFillRxNumber implements Parcelable {

    @Expose
    @SerializedName("rxNumber")
    private String rxNumber;

    @Expose
    @SerializedName("callDoctor")
    private boolean callDoctor;

    public EasyFillRxNumber() {
    }

    /**
     * Leaves callDoctor at its default, false.
     */
    public EasyFillRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    /**
     * A prescription number from an easy fill answer, with whether its refill needs the doctor.
     */
    public EasyFillRxNumber(String rxNumber, boolean callDoctor) {
        this.rxNumber = rxNumber;
        this.callDoctor = callDoctor;
    }

    /**
     * Reads the string and then the flag byte, the same order writeToParcel uses. Any nonzero byte
     * becomes true.
     */
    protected EasyFillRxNumber(Parcel in) {
        rxNumber = in.readString();
        callDoctor = in.readByte() != 0;
    }

    public static final Creator<EasyFillRxNumber> CREATOR = new Creator<EasyFillRxNumber>() {
        @Override
        public EasyFillRxNumber createFromParcel(Parcel in) {
            return new EasyFillRxNumber(in);
        }

        @Override
        public EasyFillRxNumber[] newArray(int size) {
            return new EasyFillRxNumber[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rxNumber);
        dest.writeByte((byte) (callDoctor ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    /**
     * There is no setter, so callDoctor comes only from a constructor, the JSON or a Parcel.
     */
    public boolean isCallDoctor() {
        return callDoctor;
    }
}
