package com.elvetro.sdk;

import java.util.List;

/**
 * The customer's "I am here" at a site, sent with a location report; at a flexible site it names
 * the orders (track tokens) that are picked up there.
 */
public class LocationReport$IAmHere {

    public LocationReport$IAmHere(String siteId) {
        this(siteId, null);
    }

    public LocationReport$IAmHere(String siteId, List<FlexiblePickup> flexiblePickups) {
        this.siteId = siteId;
        this.flexiblePickups = flexiblePickups;
    }

    String siteId;
    List<FlexiblePickup> flexiblePickups;

    /**
     * An order picked up at a flexible site: the site the order was tracked to and its track
     * token.
     */
    public static class FlexiblePickup {

        public FlexiblePickup(String siteId, String trackToken) {
            this.siteId = siteId;
            this.trackToken = trackToken;
        }

        String siteId;
        String trackToken;
    }
}
