package com.taltelin.mobile.analytics.sitecatalyst;

/**
 * Static constants used throughout the application for SiteCatalyst analytics.
 *
 */
public class SiteCatalystCommonConstants {
    
    /**
     * Holds the enum position of the banner-app suite. Note, the position
     * is important.
     */
    public static int BANNER_APP_ANALYTICS_SUITE = 0;
    
    /**
     * Holds the enum position of the pharmacy suite. Note, the position
     * is important.
     */
    public static int PHARMACY_ANALYTICS_SUITE = 1;
    
    public static final class Events {
    }
    
    
    public static final class Evars {
    }
    
    public static final class Props {
    }
}
