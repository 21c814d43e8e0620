package com.elvetro.sdk;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Location estimate of a user, deserialized from the API response
 */
class Estimate {

    /**
     * Defaults apply when the response omits a field: null strings, zero numbers.
     */
    private String receivedAt = null;
    private String tid = null;
    private String status = null;
    @SerializedName("site_csin")
    private String siteCsin = null;
    private float eta = 0;
    private double lat = 0;
    private double lng = 0;
    private int distance = 0;
    private Arrived arrived = null;
    private Ack ack = null;
    private String transportMode = null;

    String getAcknowledgedToken() {
        if (ack != null) {
            return ack.token;
        } else {
            return null;
        }
    }

    int getDistanceFromSiteInMeters() {
        return distance;
    }

    float getEstimatedTimeOfArrivalInSeconds() {
        return eta;
    }

    String getLastUpdateTimeStamp() {
        return receivedAt;
    }

    public Location getLocation() {
        // Always builds a new Location, so missing coordinates come back as 0,0 rather than null.
        Location location = new Location("location");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Only the first acked entry is read; the loop returns on its first pass.
     */
    String getMonitoringSessionUserAcknowledgedTimestamp() {
        if (ack != null && ack.acked != null) {
            for (Acked next : ack.acked) {
                return next.timestamp;
            }
        }
        return null;
    }

    String getMonitoringSessionUserTrackingIdentifier() {
        if (ack != null && ack.acked != null) {
            for (Acked next : ack.acked) {
                return next.tid;
            }
        }
        return null;
    }

    String getSiteId() {
        return siteCsin;
    }

    public String getTrackingIdentifier() {
        return tid;
    }

    /**
     * Any null, empty or unrecognised mode maps to UNKNOWN.
     */
    CSMotionActivity getTransportMode() {
        if (transportMode == null || transportMode.isEmpty()) {
            return CSMotionActivity.UNKNOWN;
        } else if(transportMode.equals("in_vehicle")){
            return CSMotionActivity.IN_VEHICLE;
        } else if(transportMode.equals("on_bicycle")){
            return CSMotionActivity.ON_BICYCLE;
        } else if(transportMode.equals("on_foot")){
            return CSMotionActivity.ON_FOOT;
        } else if(transportMode.equals("still")){
            return CSMotionActivity.STILL;
        } else {
            return CSMotionActivity.UNKNOWN;
        }
    }

    /**
     * Anything other than approaching or arrived, including null, is reported as IN_TRANSIT. An
     * arrival triggered by i_am_here is reported as INITIATED_ARRIVED.
     */
    CSUserStatus getUserStatus() {

        if (status != null && status.equals("approaching")) {
            return CSUserStatus.APPROACHING;
        } else if (status != null && status.equals("arrived")) {

            if (arrived != null && arrived.trigger != null && arrived.trigger.equals("i_am_here")) {
                return CSUserStatus.INITIATED_ARRIVED;
            } else {
                return CSUserStatus.ARRIVED;
            }
        }
        return CSUserStatus.IN_TRANSIT;
    }

    String getZone(){
        return arrived != null ? this.arrived.getZone() : null;
    }

    /**
     * True when any acked entry matches the current status. If status is null, nothing matches.
     */
    boolean hasAcknowledgedRequest() {
        if (ack != null && ack.acked != null) {
            for (Acked nextAck : ack.acked) {
                if (status != null && status.equals(nextAck.status)) {
                    return true;
                }
            }
        }
        return false;
    }

    static class Ack {
        String token;
        List<Acked> acked;

        private List<Acked> getAcked() {
            return acked;
        }
    }

    static class Acked {
        String status;
        String timestamp;
        String tid;
    }

    static class Arrived {
        private String timestamp;
        /**
         * Zone the user arrived in
         */
        @SerializedName("site_zone")
        private SiteZone siteZone;

        String trigger;

        /**
         * Null when the arrival has no site zone.
         */
        String getZone(){
            if(siteZone == null){
                return null;
            }

            return siteZone.name;
        }

        /**
         * Site zone of a location update
         */
        static class SiteZone {
            private String id;
            String name;
        }
    }
}
