package com.elvetro.sdk;

import com.elvetro.sdk.util.TimeUtils;
import com.elvetro.sdk.model.PickupWindow;

import org.joda.time.DateTime;

/**
 * Represents a trip to a site
 */
public class CSTripInfo {

    private static final String TAG = "CSTripInfo";

    private String destId = null;
    private String trackToken = null;
    private String startTrackAt = null;
    private PickupWindow pickupWindow = null;

    /**
     * Returns destination identifier
     */
    public String getDestId() {
        return destId;
    }

    /**
     * Returns estimated pick up window (from).
     */
    public DateTime getETAFromDate() {
        // Both window dates are null when there is no pickup window, so callers must check before
        // using either one.
        if (pickupWindow == null) {
            return null;
        } else {
            return TimeUtils.toDateTime(pickupWindow.getStartTime());
        }
    }

    /**
     * Returns estimated pick up window (to)
     */
    public DateTime getETAToDate() {
        if (pickupWindow == null) {
            return null;
        } else {
            return TimeUtils.toDateTime(pickupWindow.getEndTime());
        }
    }

    /**
     * Returns the trip start time
     */
    public String getStartDate() {
        // Returned as it was stored, without parsing into a date.
        return startTrackAt;
    }

    /**
     * Returns the track token of this trip
     */
    public String getTrackToken() {
        return trackToken;
    }
}
