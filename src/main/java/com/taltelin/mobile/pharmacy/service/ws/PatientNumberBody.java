package com.taltelin.mobile.pharmacy.service.ws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientNumberBody {
    @SerializedName("patientNumber")
    @Expose
    public final String patientNumber;

    public PatientNumberBody(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses exact class comparison, so a subclass instance never equals this class.
        if (o == null || PatientNumberBody.class != o.getClass()) {
            return false;
        }

        PatientNumberBody that = (PatientNumberBody) o;

        // Two bodies with null patient numbers are equal.
        return patientNumber != null ? patientNumber.equals(that.patientNumber)
                : that.patientNumber == null;
    }

    @Override
    public int hashCode() {
        // Null patient number hashes to 0, consistent with equals.
        return patientNumber != null ? patientNumber.hashCode() : 0;
    }
}
