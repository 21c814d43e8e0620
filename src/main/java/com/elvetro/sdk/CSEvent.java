package com.elvetro.sdk;

/**
 * The events a session reports to the server as stories, or names when its session is
 * invalidated.
 */
public enum CSEvent {
    USER_READY,
    USER_ISSUE_RAISED,
    USER_ISSUE_RESOLVED,
    LOCATED_USER_AT_SITE,
    FAILED_TO_LOCATE_USER_AT_SITE,
    SET_TID,
    UNSET_TID,
    START_TRIP,
    CANCEL_TRIP,
    CANCEL_ALL_TRIP,
    COMPLETE_TRIP,
    COMPLETE_ALL_TRIPS,
    NOTIFY_ASSOCIATE,
    SEND_DEVICE_CONFIG,
    UNREGISTER_TRACKING_ID
}
