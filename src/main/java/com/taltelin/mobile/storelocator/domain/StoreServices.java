package com.taltelin.mobile.storelocator.domain;

import com.taltelin.mobile.util.banner.BannerTheme;

/**
 * Enumeration of the known store services.
 */
public enum StoreServices {
    // @formatter:off
    ALL("All", "All") { 
        // ALL stands for every service and has no icon of its own, so asking it for an image
        // throws.
        @Override public int getServiceImage(BannerTheme ignored) {
            throw new UnsupportedOperationException(); 
        }
    },    
    BANK("Bank", "Bank") {  
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesBank(); 
        }
    },     
    FUEL_CENTER("GasStation", "Fuel Center") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesFuel(); 
        }
    },  
    MARKETPLACE("Marketplace", "Marketplace") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesMarketplace(); 
        }
    },  
    ONE_HOUR_PHOTO("OneHourPhoto", "One Hour Photo") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesOneHourPhoto(); 
        }
    }, 
    ORGANICS("Organics", "Organics") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesOrganics(); 
        }
    }, 
    PHARMACY("Pharmacy", "Pharmacy") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesPharmacy(); 
        }
    },
    PHARMACY_24HR("Pharmacy24Hours", "Pharmacy 24 Hour") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesPharmacy24Hour(); 
        }
    },
    WELLNESS("WellnessServices", "Wellness Services") {
        @Override public int getServiceImage(BannerTheme theme) {
            return theme.getServicesWellness(); 
        }
    }; 
    // @formatter:on

    /*
     * Service metadata
     */
    public final String key;
    /**
     * key is matched by fromKey, and label is the text shown to the user. getKeys and getLabels
     * list both in declaration order, so their positions line up.
     */
    public final String label;

    public abstract int getServiceImage(BannerTheme theme);

    StoreServices(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * @return the index of this service in the enumeration, or -1 if not found.
     */
    public int index() {
        // Searches values() for this constant, which gives the same position as ordinal(). The -1
        // cannot be reached, because every constant is in values().
        int i = -1;
        for (i = 0; i < values().length; ++i) {
            if (values()[i].equals(this)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * @return the service associated with this key, or null if not found.
     */
    public static StoreServices fromKey(String keyToMatch) {
        for (StoreServices service : values()) {
            // Matching is exact and case-sensitive. A null keyToMatch throws NullPointerException;
            // it does not return null.
            if (keyToMatch.equals(service.key)) {
                return service;
            }
        }

        return null;
    }

    /**
     * @return array of all the keys
     */
    public static String[] getKeys() {
        // values() returns a new copy on each call, so the returned array belongs to the caller.
        StoreServices[] services = values();
        String[] result = new String[services.length];
        for (int i = 0; i < services.length; i++) {
            result[i] = services[i].key;
        }

        return result;
    }
    
    public static String[] getLabels() {
        StoreServices[] services = values();
        String[] result = new String[services.length];
        for (int i = 0; i < services.length; i++) {
            result[i] = services[i].label;
        }

        return result;
    }
}
