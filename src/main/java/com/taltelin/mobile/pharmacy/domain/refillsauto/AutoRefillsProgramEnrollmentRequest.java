/*
 * Builds the request that enrolls one patient in the auto refill program at one facility, written
 * by Gson from its four @Expose fields. It is Serializable rather than Parcelable, and every field
 * is final and set only by the constructor.
 */
package com.taltelin.mobile.pharmacy.domain.refillsauto;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Enrolls a patient in the auto refill program at a pharmacy; changeHomePharmacy makes that
 * pharmacy the patient's home pharmacy too.
 */
public class AutoRefillsProgramEnrollmentRequest implements Serializable {

    /**
     * Fixes the serialized form version, so that a change to the class's shape doesn't alter it
     * silently.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("patientNumber")
    private final String patientNumber;

    @Expose
    @SerializedName("relationshipCode")
    private final String relationshipCode;

    @Expose
    @SerializedName("facilityId")
    private final String facilityId;

    @Expose
    @SerializedName("changeHomePharmacy")
    private final boolean changeHomePharmacy;

    /**
     * Takes every value at once; nothing can be changed afterwards.
     */
    public AutoRefillsProgramEnrollmentRequest(String patientNumber, String relationshipCode,
            String facilityId, boolean changeHomePharmacy) {
        this.patientNumber = patientNumber;
        this.relationshipCode = relationshipCode;
        this.facilityId = facilityId;
        this.changeHomePharmacy = changeHomePharmacy;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getRelationshipCode() {
        return relationshipCode;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public boolean isChangeHomePharmacy() {
        return changeHomePharmacy;
    }
}
