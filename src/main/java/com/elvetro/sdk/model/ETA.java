package com.elvetro.sdk.model;

/**
 * The server's answer to an ETA query: the travel time to the site, in seconds.
 */
public class ETA {

    private Integer eta;

    public Integer getEta() {
        return eta;
    }
}
