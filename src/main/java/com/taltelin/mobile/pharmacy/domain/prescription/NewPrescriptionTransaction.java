/*
 * Pairs the patient's profile with the pharmacy chosen to fill a new prescription, sent as JSON
 * under patient and pharmacy. Both parts start null from the no-argument constructor and are
 * filled in through the setters. writeToParcel writes the profile and then the pharmacy as nested
 * Parcelables. The Parcel constructor reads them back in that order, each with its own class
 * loader.
 */
package com.taltelin.mobile.pharmacy.domain.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

/**
 * A request for a new prescription to be filled: the patient and the pharmacy that should fill it.
 */
public class NewPrescriptionTransaction implements Parcelable {

    @Expose
    @SerializedName("patient")
    private PatientProfile patientProfile;

    @Expose
    @SerializedName("pharmacy")
    private PharmacyDTO pharmacy;

    public NewPrescriptionTransaction() {
    }

    protected NewPrescriptionTransaction(Parcel in) {
        // Each nested object is read with its own class's loader so the Parcel can rebuild it. A
        // part that was null when written reads back as null.
        patientProfile = in.readParcelable(PatientProfile.class.getClassLoader());
        pharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
    }

    public static final Creator<NewPrescriptionTransaction> CREATOR =
            new Creator<NewPrescriptionTransaction>() {
                @Override
                public NewPrescriptionTransaction createFromParcel(Parcel in) {
                    return new NewPrescriptionTransaction(in);
                }

                @Override
                public NewPrescriptionTransaction[] newArray(int size) {
                    return new NewPrescriptionTransaction[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(patientProfile, flags);
        dest.writeParcelable(pharmacy, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PatientProfile getPatientProfile() {
        return patientProfile;
    }

    public void setPatientProfile(PatientProfile patientProfile) {
        this.patientProfile = patientProfile;
    }

    public PharmacyDTO getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(PharmacyDTO pharmacy) {
        this.pharmacy = pharmacy;
    }
}
