/*
 * Describes one prescription of an add-prescription request, for JSON through Gson and for passing
 * as a Parcelable. The type field says whether it is new, with drug and prescriber, or a transfer,
 * with drug, prescription number and the pharmacy holding it. Strings move through the parcel in
 * field order, and fillNow travels as one byte at the end.
 */
package com.taltelin.mobile.pharmacy.addprescription.contract;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One prescription of an {@link AddPrescriptionRequest}: a new one (drug and prescriber) or a
 * transfer (drug, prescription number and the pharmacy that holds it).
 */
public class AddPrescriptionRequestRx implements Parcelable {

    /**
     * Values used for the type field.
     */
    public static final String TYPE_NEW = "NEW";
    /**
     * The second value the type field takes.
     */
    public static final String TYPE_TRANSFER = "TRANSFER";

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("drugName")
    @Expose
    public String drugName;
    @SerializedName("prescriberName")
    @Expose
    public String prescriberName;
    @SerializedName("prescriberPhone")
    @Expose
    public String prescriberPhone;
    @SerializedName("rxNumber")
    @Expose
    public String rxNumber;
    @SerializedName("pharmacyName")
    @Expose
    public String pharmacyName;
    @SerializedName("pharmacyPhone")
    @Expose
    public String pharmacyPhone;
    /**
     * A primitive, so it is false when never set, and it is never null in JSON.
     */
    @SerializedName("fillNow")
    @Expose
    public boolean fillNow;

    public AddPrescriptionRequestRx() {
    }

    /**
     * Reads match the order of writeToParcel. The last value is a byte, and any non-zero byte
     * reads as true.
     */
    protected AddPrescriptionRequestRx(Parcel parcel) {
        this.type = parcel.readString();
        this.drugName = parcel.readString();
        this.prescriberName = parcel.readString();
        this.prescriberPhone = parcel.readString();
        this.rxNumber = parcel.readString();
        this.pharmacyName = parcel.readString();
        this.pharmacyPhone = parcel.readString();
        this.fillNow = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.drugName);
        parcel.writeString(this.prescriberName);
        parcel.writeString(this.prescriberPhone);
        parcel.writeString(this.rxNumber);
        parcel.writeString(this.pharmacyName);
        parcel.writeString(this.pharmacyPhone);
        // The boolean is written as a byte: 1 for true, 0 for false.
        parcel.writeByte((byte) (this.fillNow ? 1 : 0));
    }

    /**
     * The platform uses this to rebuild a prescription from a parcel and to create typed arrays of
     * it.
     */
    public static final Creator<AddPrescriptionRequestRx> CREATOR =
            new Creator<AddPrescriptionRequestRx>() {
                @Override
                public AddPrescriptionRequestRx createFromParcel(Parcel in) {
                    return new AddPrescriptionRequestRx(in);
                }

                @Override
                public AddPrescriptionRequestRx[] newArray(int size) {
                    return new AddPrescriptionRequestRx[size];
                }
            };
}
