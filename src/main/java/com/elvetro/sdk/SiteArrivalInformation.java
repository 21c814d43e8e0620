package com.elvetro.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response to refresh, filled by Gson. Only estimates, open trips and clock time have accessors,
 * and each may be null.
 */
public class SiteArrivalInformation {
    private String dida;
    @SerializedName("response_clock_time")
    private String responseClockTime;
    private List<OpenTrip> openTrips = null;
    private Meta meta;
    private List<Estimate> estimates;
    private Subscription subscription;

    List<Estimate> getEstimates() {
        return estimates;
    }

    List<OpenTrip> getOpenTrips() {
        return openTrips;
    }

    String getResponseClockTime() {
        return responseClockTime;
    }

    /**
     * The private constructor means only Gson's reflection creates these. refreshInterval is 0 when
     * missing.
     */
    static class Meta {
        @SerializedName("refresh_interval")
        int refreshInterval;

        private Meta() {}
    }
}
