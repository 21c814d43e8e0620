package com.elvetro.sdk;

import java.util.List;

/**
 * The report body for location updates. Gson on the API adapter writes field names in snake_case,
 * so deviceConfig goes out as device_config.
 */
public class LocationReport {
    public List<LocationReport$Location> locations;
    public LocationReport$BeaconWrapper beacons;
    public DeviceConfig deviceConfig;
    public LocationReport$IAmHere iAmHere;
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
            List<LocationReport$Location> locationReports,
            List<LocationReport$BeaconIds> beaconIds, String mAppId, String mTid, Subscription mSubscription, List<Destination> mDestinations) {
        this.deviceConfig = deviceConfig;
        this.locations = locationReports;
        // Null or empty beacon lists leave beacons null, so the field is left out of the JSON
        // instead of sending an empty wrapper.
        if (beaconIds != null && beaconIds.size() > 0) {
            this.beacons = new LocationReport$BeaconWrapper(beaconIds);
        }
        appId = mAppId;
        tid = mTid;
        subscription = mSubscription;
        destinations = mDestinations;
    }


}
