package com.taltelin.mobile.analytics;

import android.location.Location;

import java.util.Map;

/**
 * Receives analytics data to send to a server
 */
public interface AnalyticsDataReceiver {

    /**
     * Set the ip address to post the data.
     * @param serverIp the server ip address
     */
    void setServerIp(String serverIp);

    /**
     * Set whether to use SSL.
     * @param serverSSL true to use SSL
     */
    void setServerSSL(boolean serverSSL);

    /**
     * Receives an analytics action
     * @param event the event name
     * @param data the map of data associated with the event
     */
    void trackAction(String event, Map<String, Object> data);

    /**
     * Receives a location event
     * @param location the location
     * @param data the map of data associated with the location
     */
    void trackLocation(Location location, Map<String, Object> data);

    /**
     * Receives an analytics state event
     * @param state the state event
     * @param data the map of data associated with the state
     */
    void trackState(String state, Map<String, Object> data);
}
