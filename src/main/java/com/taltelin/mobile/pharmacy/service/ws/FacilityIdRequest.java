package com.taltelin.mobile.pharmacy.service.ws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacilityIdRequest {
    @SerializedName("facilityId")
    @Expose
    public final String facilityId;

    public FacilityIdRequest(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares exact classes, so a subclass is never equal to this type.
        if (object == null || FacilityIdRequest.class != object.getClass()) {
            return false;
        }

        FacilityIdRequest that = (FacilityIdRequest) object;

        // Two null facility ids count as equal, which matches hashCode giving 0 for null.
        return facilityId != null? facilityId.equals(that.facilityId) : that.facilityId == null;

    }

    @Override
    public int hashCode() {
        return facilityId != null? facilityId.hashCode() : 0;
    }
}
