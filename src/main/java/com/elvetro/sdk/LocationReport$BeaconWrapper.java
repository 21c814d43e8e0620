package com.elvetro.sdk;

import com.elvetro.sdk.util.TimeUtils;

import java.util.List;

/**
 * Wraps beacon ids together with the time this wrapper was built, not the time of detection.
 */
public class LocationReport$BeaconWrapper {

    public LocationReport$BeaconWrapper(List<LocationReport$BeaconIds> ids) {
        this.ids = ids;
        timestamp = TimeUtils.currentTimestamp();
    }

    String timestamp;
    List<LocationReport$BeaconIds> ids;

}
