package com.taltelin.mobile.analytics.sitecatalyst.pharmacy;

/**
 * Groups Pharmacy SiteCatalyst-specific event,
 * props, and eVar constants.
 * 
 */
public class PharmacySiteCatalystConstants {

    /**
     * Event constants for Pharmacy.
     * 
     */
    public static final class Events {
    }

    /**
     * Evar constants for Pharmacy.
     * 
     */
    public static final class Evars {
    }

    /**
     * Prop constants for Pharmacy.
     * 
     */
    public static final class Props {
    }

}
