package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * What the store locator screens share while the app runs: the last search and its results, the
 * store being looked at, the service filters and search options, and the bottom sheet's height.
 */
public final class StoreLocatorCache {

    /** The last search's results; null until a search has been made. */
    public static StoreLocatorCacheResults lastResults;

    /** The store whose details are open. */
    public static TaltelinStore storeCurrentlyBeingProcessed;

    /** The department codes of the services the stores must offer; null for none. */
    public static String[] storeFilterCriteria;

    /** Whether convenience stores are searched too. */
    public static boolean includeCstores;

    /** Whether only stores with fuel are searched. */
    public static boolean fuelLocationsOnly;

    /** What the last search was for: the search text, or "geolocation" for the current location. */
    public static String currentSearchString = "";

    /** The height of the bottom sheet when it peeks, in pixels. */
    public static int peekheight;

    private StoreLocatorCache() {
    }

    public static void setCurrentSearchString(String searchString) {
        currentSearchString = searchString != null ? searchString : "";
    }

    public static void setPeekHeight(int peekHeight) {
        peekheight = peekHeight;
    }

    /**
     * @return the department codes of the chosen services, empty for none
     */
    public static String[] getDepartmentFilterCodes() {
        return storeFilterCriteria != null ? storeFilterCriteria : new String[0];
    }

    /**
     * @return the chosen services as analytics report them: the codes joined by commas
     */
    public static String getSavedFiltersAsAnalyticsString() {
        StringBuilder builder = new StringBuilder();
        for (String code : getDepartmentFilterCodes()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(code);
        }
        return builder.toString();
    }

    /**
     * Forgets the searches and the store being looked at (a new banner or user); the options stay.
     */
    public static void clearStoreCache() {
        lastResults = null;
        storeCurrentlyBeingProcessed = null;
        currentSearchString = "";
    }
}
