package com.elvetro.sdk;

/**
 * How a customer is moving, as the device's activity recognition reports it.
 */
public enum CSMotionActivity {
    UNKNOWN,
    STILL,
    ON_FOOT,
    ON_BICYCLE,
    IN_VEHICLE
}
