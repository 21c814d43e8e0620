/*
 * Holds one medication of a prescription transfer, read from and written to JSON under
 * medicationName, rxNumber and refillNow, and passed between components as a Parcelable. The
 * fields are set once in the constructor and only read afterwards, because the class has no
 * setters. writeToParcel and the Parcel constructor handle the fields in the same order: name,
 * number, then the refill flag as a byte.
 */
package com.taltelin.mobile.pharmacy.domain.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A medication named in a prescription transfer: its name, its prescription number and whether
 * it should be refilled right away.
 */
public class Medication implements Parcelable {

    @Expose
    @SerializedName("medicationName")
    private String medicationName;

    @Expose
    @SerializedName("rxNumber")
    private String rxNumber;

    @Expose
    @SerializedName("refillNow")
    private boolean refillNow;

    public Medication(String medicationName, String rxNumber, boolean refillNow) {
        this.medicationName = medicationName;
        this.rxNumber = rxNumber;
        this.refillNow = refillNow;
    }

    protected Medication(Parcel in) {
        medicationName = in.readString();
        rxNumber = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes 1 for true and 0 for false.
        refillNow = in.readByte() != 0;
    }

    public static final Creator<Medication> CREATOR = new Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel in) {
            return new Medication(in);
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medicationName);
        dest.writeString(rxNumber);
        dest.writeByte((byte) (refillNow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public boolean isRefillNow() {
        return refillNow;
    }
}
