package com.taltelin.mobile.storelocator;

/**
 * What the customer did to get the store locator's current results.
 */
public enum UserAction {
    CURRENT_LOCATION,
    SEARCH,
    FILTERING
}
