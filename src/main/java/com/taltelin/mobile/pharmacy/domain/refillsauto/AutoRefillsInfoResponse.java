/*
 * Holds a patient's number with the auto refill pharmacy and the home pharmacy, as Gson reads them
 * from JSON and as the object is parceled between components. Both pharmacies are nested
 * PharmacyDTO Parcelables, written and read in the same order: patient number, auto refill
 * pharmacy, home pharmacy.
 */
package com.taltelin.mobile.pharmacy.domain.refillsauto;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

/**
 * The auto refill settings of a patient: the pharmacy that fills the auto refills and the home pharmacy.
 */
public class AutoRefillsInfoResponse implements Parcelable {

    @Expose
    @SerializedName("patientNumber")
    private String patientNumber;

    @Expose
    @SerializedName("autoRefillPharmacy")
    private PharmacyDTO autoRefillPharmacy;

    @Expose
    @SerializedName("homePharmacy")
    private PharmacyDTO homePharmacy;

    public AutoRefillsInfoResponse() {
    }

    protected AutoRefillsInfoResponse(Parcel in) {
        patientNumber = in.readString();
        // Both pharmacies load with the PharmacyDTO class loader; a pharmacy that was null when
        // written reads back as null.
        autoRefillPharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        homePharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
    }

    public static final Creator<AutoRefillsInfoResponse> CREATOR = new Creator<AutoRefillsInfoResponse>() {
        @Override
        public AutoRefillsInfoResponse createFromParcel(Parcel in) {
            return new AutoRefillsInfoResponse(in);
        }

        @Override
        public AutoRefillsInfoResponse[] newArray(int size) {
            return new AutoRefillsInfoResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientNumber);
        // Passes the same flags down, so each nested pharmacy is written with the caller's write
        // flags.
        dest.writeParcelable(autoRefillPharmacy, flags);
        dest.writeParcelable(homePharmacy, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public PharmacyDTO getAutoRefillPharmacy() {
        return autoRefillPharmacy;
    }

    public void setAutoRefillPharmacy(PharmacyDTO autoRefillPharmacy) {
        this.autoRefillPharmacy = autoRefillPharmacy;
    }

    public PharmacyDTO getHomePharmacy() {
        return homePharmacy;
    }

    public void setHomePharmacy(PharmacyDTO homePharmacy) {
        this.homePharmacy = homePharmacy;
    }
}
