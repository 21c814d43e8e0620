package com.elvetro.sdk;

/**
 * Error codes reported by the SDK to callers. The constant names are public API, so renaming one
 * breaks client code that refers to it. The codes cover local preconditions, such as location
 * permission, keys and tokens, as well as failures reported by the server, such as throttling,
 * trip limits and reused track tokens. UNKNOWN is the catch-all for anything not mapped to a
 * specific code.
 */
public enum CSErrorCode {
    /**
     * Error code for missing/disabled location capability on the device.
     */
    LOCATION_NOT_AUTHORIZED,
    /**
     * Error code for invalid tracking identifier.
     */
    TRACKING_IDENTIFIER_INVALID,
    /**
     * Error code for invalid site instance ID.
     */
    INVALID_SITE_INSTANCE,
    /**
     * Error code for no track tokens available for a particular site.
     */
    NO_TRACK_TOKENS_FOR_SITE,
    /**
     * Error code for API key secret not set.
     */
    API_KEY_SECRET_NOT_SET,
    /**
     * Error code for the usage token is not set.
     */
    USGAE_TOKEN_NOT_SET,
    /**
     * Error code for Bad Network connection.
     */
    NETWORK_ERROR,
    /**
     * Error code for not authenticated
     */
    NOT_AUTHENTICATED,
    /**
     * Error code for UnknownApplicationId
     */
    UNKNOWN_APP_ID,
    /**
     * Error code for InvalidSite
     */
    INVALID_SITE,
    /**
     * Error code for RequestThrottled
     */
    REQUEST_THROTTLED,
    /**
     * Error code for Unauthorized
     */
    UNAUTHORIZED,
    /**
     * Error code for TripLimitExceeded
     */
    TRIP_LIMIT_EXCEEDED,
    /**
     * Error code for TooManySites
     */
    TOO_MANY_SITES,
    /**
     * Error code for TrackTokenAlreadyUsed
     */
    TRACK_TOKEN_ALREADY_USED,
    /**
     * Error code for InvalidLocation
     */
    INVALID_LOCATION,
    /**
     * Error code for unknown error.
     */
    UNKNOWN
}
