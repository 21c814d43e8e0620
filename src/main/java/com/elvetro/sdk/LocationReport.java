package com.elvetro.sdk;

import com.elvetro.sdk.util.TimeUtils;

import java.util.List;

/**
 * The report body for location updates. Gson on the API adapter writes field names in snake_case,
 * so deviceConfig goes out as device_config.
 */
public class LocationReport {
    public List<Location> locations;
    public BeaconWrapper beacons;
    public DeviceConfig deviceConfig;
    public IAmHere iAmHere;
    public Subscription subscription;
    public List<Destination> destinations;
    private String appId;
    private String tid;
    /**
     * A static field, so Gson does not serialize it.
     */
    private static final String TAG = "LocationReport";

    public LocationReport(
            DeviceConfig deviceConfig,
            List<Location> locationReports,
            List<BeaconIds> beaconIds, String mAppId, String mTid, Subscription mSubscription, List<Destination> mDestinations) {
        this.deviceConfig = deviceConfig;
        this.locations = locationReports;
        // Null or empty beacon lists leave beacons null, so the field is left out of the JSON
        // instead of sending an empty wrapper.
        if (beaconIds != null && beaconIds.size() > 0) {
            this.beacons = new BeaconWrapper(beaconIds);
        }
        appId = mAppId;
        tid = mTid;
        subscription = mSubscription;
        destinations = mDestinations;
    }

    /**
     * Converts an Android Location into report form.
     */
    public static class Location {

        public Location(android.location.Location location) {
            lat = location.getLatitude();
            lng = location.getLongitude();

            // -1 marks a value the fix does not have, for bearing, speed and accuracy alike.
            course = location.hasBearing() ? location.getBearing() : -1;
            speed = location.hasSpeed() ? location.getSpeed() : -1;
            hAccuracy = location.hasAccuracy() ? location.getAccuracy() : -1;
            // Vertical accuracy is never read from the fix, so it is always -1.
            vAccuracy = -1;
            timestamp = TimeUtils.formatTimestamp(location.getTime());
        }

        public double lat;
        public double lng;
        public float course;
        public float speed;
        public float hAccuracy;
        public float vAccuracy;
        public String timestamp;

    }

    /**
     * One beacon entry: a state plus an id array that always holds three slots, which stay null until
     * filled.
     */
    public static class BeaconIds {

        public BeaconIds(String state) {
            this.state = state;
        }

        String state;
        Object[] id = new Object[3];

    }

    /**
     * Wraps beacon ids together with the time this wrapper was built, not the time of detection.
     */
    public static class BeaconWrapper {

        public BeaconWrapper(List<LocationReport.BeaconIds> ids) {
            this.ids = ids;
            timestamp = TimeUtils.currentTimestamp();
        }

        String timestamp;
        List<LocationReport.BeaconIds> ids;

    }

    /**
     * The customer's "I am here" at a site, sent with a location report; at a flexible site it names
     * the orders (track tokens) that are picked up there.
     */
    public static class IAmHere {

        public IAmHere(String siteId) {
            this(siteId, null);
        }

        public IAmHere(String siteId, List<FlexiblePickup> flexiblePickups) {
            this.siteId = siteId;
            this.flexiblePickups = flexiblePickups;
        }

        String siteId;
        List<FlexiblePickup> flexiblePickups;

        /**
         * An order picked up at a flexible site: the site the order was tracked to and its track
         * token.
         */
        public static class FlexiblePickup {

            public FlexiblePickup(String siteId, String trackToken) {
                this.siteId = siteId;
                this.trackToken = trackToken;
            }

            String siteId;
            String trackToken;
        }
    }
}
