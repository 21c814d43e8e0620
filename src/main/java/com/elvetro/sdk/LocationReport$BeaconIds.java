package com.elvetro.sdk;

/**
 * One beacon entry: a state plus an id array that always holds three slots, which stay null until
 * filled.
 */
public class LocationReport$BeaconIds {

    public LocationReport$BeaconIds(String state) {
        this.state = state;
    }

    String state;
    Object[] id = new Object[3];

}
