package com.taltelin.mobile.analytics.events.home;

public class HomePageAnalyticsValueConstants {
    /**
     * Event category used for home navigation usage events.
     */
    public static final String NAVIGATION_CATEGORY = "navigation";

    public static final String VIEW_ALL_COUPONS_UC  = "view all coupons";
}
