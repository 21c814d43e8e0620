package com.elvetro.sdk;

import com.elvetro.sdk.model.CSUserInfo;

import java.util.List;

/**
 * A Gson target for one open trip. Its fields are filled by reflection, not through setters.
 */
public class OpenTrip {
    private CSUserInfo customer = null;
    private String tid = null;
    private List<CSTripInfo> trips = null;

    CSUserInfo getCustomerInfo() {
        return customer;
    }

    public String getTrackingIdentifier() {
        return tid;
    }

    List<CSTripInfo> getTrips() {
        return trips;
    }
}
