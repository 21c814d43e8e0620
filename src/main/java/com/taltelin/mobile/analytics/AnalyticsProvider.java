package com.taltelin.mobile.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Interface for interacting with the analytics SDK.
 */
public interface AnalyticsProvider {

    /**
     * Adds common user info to an analytics map while it is being built. In the implementation
     * of this method ensure that the map contains all required information.
     *
     * @param analyticsEvent The event for which common info is required.
     * @param analyticsMap The analytics map that is being built.  Add the common information you
     *                       need to the map right here.
     */
    void addCommon(
            AnalyticsEvent analyticsEvent,
            Map<String, Object> analyticsMap);

    /**
     * The application context.
     * @return The application context.
     */
    Context getApplicationContext();

    /**
     * Get the IP address used for a local debugging connection.
     *
     * @return The IP address.
     */
    String getDebugAnalyticsIp();

    /**
     * Gets the default data receiver.
     *
     * @return the default data receiver.
     */
    AnalyticsDataReceiver getDefaultDataReceiver();
}
