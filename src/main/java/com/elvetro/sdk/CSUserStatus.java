package com.elvetro.sdk;

/**
 * Where a customer is on the way to a site.
 */
public enum CSUserStatus {
    UNKNOWN,
    IN_TRANSIT,
    APPROACHING,
    INITIATED_ARRIVED,
    ARRIVED
}
