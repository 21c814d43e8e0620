package com.taltelin.mobile.pharmacy.addprescription.contract;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for adding prescriptions; Gson maps each field to the JSON key in its
 * SerializedName, and the object can also be passed between Android components as a Parcelable.
 */
public class AddPrescriptionRequest implements Parcelable {

    /**
     * Values used for the type field.
     */
    public static final String ORDER_TYPE_MAILORDER = "MAIL_ORDER";
    public static final String ORDER_TYPE_RETAILORDER = "RETAIL";

    @SerializedName("facilityId")
    @Expose
    public String facilityId;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("cardId")
    @Expose
    public String cardId;
    @SerializedName("shippingAddressId")
    @Expose
    public String shippingAddressId;
    @SerializedName("easyOpenCaps")
    @Expose
    public boolean easyOpenCaps;
    @SerializedName("pickupTime")
    @Expose
    public String pickupTime;
    @SerializedName("patient")
    @Expose
    public AddPrescriptionRequestPatient patient;
    @SerializedName("patientNumber")
    @Expose
    public String patientNumber;
    @SerializedName("prescriptions")
    @Expose
    public List<AddPrescriptionRequestRx> prescriptions;

    public AddPrescriptionRequest() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering or adding a field
     * on one side only shifts every later read and corrupts the object.
     */
    protected AddPrescriptionRequest(Parcel parcel) {
        this.pickupTime = parcel.readString();
        this.facilityId = parcel.readString();
        this.patient = parcel.readParcelable(AddPrescriptionRequestPatient.class.getClassLoader());
        this.cardId = parcel.readString();
        this.patientNumber = parcel.readString();
        this.shippingAddressId = parcel.readString();
        this.type = parcel.readString();
        // Reading the list into a fresh ArrayList means a deserialized request always has a
        // non-null list, even when a null list was written.
        this.prescriptions = new ArrayList<AddPrescriptionRequestRx>();
        parcel.readList(this.prescriptions, AddPrescriptionRequestRx.class.getClassLoader());
        this.easyOpenCaps = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.pickupTime);
        parcel.writeString(this.facilityId);
        // The patient is written with the same flags this method received, so it must itself be
        // Parcelable and is read back with its own class loader.
        parcel.writeParcelable(this.patient, i);
        parcel.writeString(this.cardId);
        parcel.writeString(this.patientNumber);
        parcel.writeString(this.shippingAddressId);
        parcel.writeString(this.type);
        parcel.writeList(this.prescriptions);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (this.easyOpenCaps ? 1 : 0));
    }

    public static final Creator<AddPrescriptionRequest> CREATOR =
            new Creator<AddPrescriptionRequest>() {
                @Override
                public AddPrescriptionRequest createFromParcel(Parcel in) {
                    return new AddPrescriptionRequest(in);
                }

                @Override
                public AddPrescriptionRequest[] newArray(int size) {
                    return new AddPrescriptionRequest[size];
                }
            };
}
