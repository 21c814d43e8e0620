package com.taltelin.mobile.pharmacy.domain.refills;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is used as the request to update the prescription visibility for refills.
 */
public class RefillVisibilityRequest {

    @SerializedName("facilityId")
    @Expose
    private final String facilityId;

    @SerializedName("rxNumber")
    @Expose
    private final String rxNumber;

    /**
     * The request is immutable. All three fields are final and set only in the constructor.
     */
    @SerializedName("isHidden")
    @Expose
    private final boolean isHidden;

    public RefillVisibilityRequest(String facilityId, String rxNumber, boolean isHidden) {
        this.facilityId = facilityId;
        this.rxNumber = rxNumber;
        this.isHidden = isHidden;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public boolean isHidden() {
        return isHidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals this one.
        if (o == null || RefillVisibilityRequest.class != o.getClass()) {
            return false;
        }

        RefillVisibilityRequest that = (RefillVisibilityRequest) o;

        if (isHidden != that.isHidden) {
            return false;
        }
        // Two null facility ids count as equal, and so do two null rx numbers.
        if (facilityId != null ? !facilityId.equals(that.facilityId) : that.facilityId != null) {
            return false;
        }
        return rxNumber != null ? rxNumber.equals(that.rxNumber) : that.rxNumber == null;

    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, with 0 standing in for nulls. For
        // example, facilityId and rxNumber both null, with isHidden true, hashes to 1.
        int result = facilityId != null ? facilityId.hashCode() : 0;
        result = 31 * result + (rxNumber != null ? rxNumber.hashCode() : 0);
        result = 31 * result + (isHidden ? 1 : 0);
        return result;
    }
}
