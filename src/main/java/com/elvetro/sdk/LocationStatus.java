package com.elvetro.sdk;

/**
 * These numbers are the wire status codes, and 1 is not used.
 */
enum LocationStatus {
    UNDETERMINED(0),
    LOCATION_DISABLED(2),
    LOCATION_ENABLED(3);

    public final int status;

    LocationStatus(int i) {
        status = i;
    }
}
