/*
 * Carries a guest patient's identity, address and contact details inside an add-prescription
 * request. It travels both as JSON through Gson and between Android components as a Parcelable.
 * Each field is public and maps to the JSON key named in its annotation. The parcel constructor
 * and writeToParcel move the same eleven strings in the same order.
 */
package com.taltelin.mobile.pharmacy.addprescription.contract;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The patient of an {@link AddPrescriptionRequest} made by a guest: who the patient is and how the
 * pharmacy reaches them. A signed-in patient is sent by patient number instead.
 */
public class AddPrescriptionRequestPatient implements Parcelable {

    /**
     * SerializedName gives the JSON key. Expose marks the field for a Gson instance set to handle
     * only exposed fields.
     */
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("dateOfBirth")
    @Expose
    public String dateOfBirth;
    @SerializedName("addressLine1")
    @Expose
    public String addressLine1;
    @SerializedName("addressLine2")
    @Expose
    public String addressLine2;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("zipCode")
    @Expose
    public String zipCode;
    @SerializedName("mobilePhone")
    @Expose
    public String mobilePhone;
    @SerializedName("homePhone")
    @Expose
    public String homePhone;
    @SerializedName("email")
    @Expose
    public String email;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public AddPrescriptionRequestPatient() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. Swapping two lines would put one value
     * into another's field, and a new field must be added at the same place in both methods.
     */
    protected AddPrescriptionRequestPatient(Parcel parcel) {
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        this.dateOfBirth = parcel.readString();
        this.addressLine1 = parcel.readString();
        this.addressLine2 = parcel.readString();
        this.city = parcel.readString();
        this.state = parcel.readString();
        this.zipCode = parcel.readString();
        this.mobilePhone = parcel.readString();
        this.homePhone = parcel.readString();
        this.email = parcel.readString();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString returns it as null, so fields left unset survive
        // the round trip.
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.dateOfBirth);
        parcel.writeString(this.addressLine1);
        parcel.writeString(this.addressLine2);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.zipCode);
        parcel.writeString(this.mobilePhone);
        parcel.writeString(this.homePhone);
        parcel.writeString(this.email);
    }

    /**
     * The platform uses this to rebuild the object from a parcel and to create typed arrays of it.
     */
    public static final Creator<AddPrescriptionRequestPatient> CREATOR =
            new Creator<AddPrescriptionRequestPatient>() {
                @Override
                public AddPrescriptionRequestPatient createFromParcel(Parcel in) {
                    return new AddPrescriptionRequestPatient(in);
                }

                @Override
                public AddPrescriptionRequestPatient[] newArray(int size) {
                    return new AddPrescriptionRequestPatient[size];
                }
            };
}
