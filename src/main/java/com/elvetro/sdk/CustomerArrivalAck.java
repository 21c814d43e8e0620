package com.elvetro.sdk;

/**
 * A site's acknowledgement that the customer's arrival was seen, as a location report carries
 * it back to the server.
 */
public class CustomerArrivalAck {

    String siteId;
    String trackToken;
}
