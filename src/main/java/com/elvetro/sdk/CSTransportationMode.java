package com.elvetro.sdk;

/**
 * This enum represents the mode of transportation that can be used with getEtaToSiteWithIdentifier.
 */
public enum CSTransportationMode {
    DRIVING("driving"),
    WALKING("walking");

    private final String mode;

    CSTransportationMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString(){
        return mode;
    }
}
