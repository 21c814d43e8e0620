/*
 * Collects what a prescription transfer needs and sends it as JSON under patient, currentPharmacy,
 * newPharmacy and medications. These are the patient, the pharmacy that now holds the
 * prescriptions, the pharmacy to move them to, and the medications. An instance starts empty and
 * is filled in through the setters. Parcelling writes the three nested objects and then the typed
 * medication list, and the Parcel constructor reads them back in that order. Adding a field means
 * changing both in step.
 */
package com.taltelin.mobile.pharmacy.domain.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to transfer prescriptions: the patient, the pharmacy that holds the prescriptions,
 * the pharmacy to move them to, and the medications.
 */
public class TransferPrescriptionTransaction implements Parcelable {

    @Expose
    @SerializedName("patient")
    private PatientProfile patientProfile;

    @Expose
    @SerializedName("currentPharmacy")
    private PharmacyInfo currentPharmacy;

    @Expose
    @SerializedName("newPharmacy")
    private PharmacyDTO newPharmacy;

    /**
     * Starts as an empty list, so getMedications on a fresh transaction gives a list to add to.
     * setMedications(null) can still replace it with null.
     */
    @Expose
    @SerializedName("medications")
    private List<Medication> medications = new ArrayList<>();

    public TransferPrescriptionTransaction() {
    }

    protected TransferPrescriptionTransaction(Parcel in) {
        patientProfile = in.readParcelable(PatientProfile.class.getClassLoader());
        currentPharmacy = in.readParcelable(PharmacyInfo.class.getClassLoader());
        newPharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        // Medications are rebuilt through Medication.CREATOR. A list written as null reads back as
        // null, not as an empty list.
        medications = in.createTypedArrayList(Medication.CREATOR);
    }

    public static final Creator<TransferPrescriptionTransaction> CREATOR =
            new Creator<TransferPrescriptionTransaction>() {
                @Override
                public TransferPrescriptionTransaction createFromParcel(Parcel in) {
                    return new TransferPrescriptionTransaction(in);
                }

                @Override
                public TransferPrescriptionTransaction[] newArray(int size) {
                    return new TransferPrescriptionTransaction[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(patientProfile, flags);
        dest.writeParcelable(currentPharmacy, flags);
        dest.writeParcelable(newPharmacy, flags);
        dest.writeTypedList(medications);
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

    public PharmacyInfo getCurrentPharmacy() {
        return currentPharmacy;
    }

    public void setCurrentPharmacy(PharmacyInfo currentPharmacy) {
        this.currentPharmacy = currentPharmacy;
    }

    public PharmacyDTO getNewPharmacy() {
        return newPharmacy;
    }

    public void setNewPharmacy(PharmacyDTO newPharmacy) {
        this.newPharmacy = newPharmacy;
    }

    public List<Medication> getMedications() {
        // The live list is returned, so medications added through it become part of the
        // transaction.
        return medications;
    }

    public void setMedications(List<Medication> medications) {
        // The given list is stored itself, not copied.
        this.medications = medications;
    }
}
