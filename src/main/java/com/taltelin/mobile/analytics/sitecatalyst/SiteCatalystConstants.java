package com.taltelin.mobile.analytics.sitecatalyst;

/**
 * Static constants used throughout the application for SiteCatalyst analytics.
 * 
 */
public class SiteCatalystConstants {

    public static final class Events {
    }

    public static final class Evars {
    }

    public static final class Props {
    }
}
