package com.taltelin.mobile.analytics;

/**
 * Class to hold analytics configuration to be passed as part of the analytics event
 * All the analytics events can be categorized into sets based on the feature.
 * For example events for BannerAppAnalytics can use BANNER_APP_ANALYTICS_SUITE
 */
public class AnalyticsConfigurations {

    /**
     * The int values are compared directly, so they must stay distinct.
     */
    public static final int BANNER_APP_ANALYTICS_SUITE = 0;

    public static final int PHARMACY_ANALYTICS_SUITE = 1;

}
