package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.Locale;

/**
 * The StoreLocatorSearchEvent analytic event
 *
 */
public class StoreLocatorSearchEvent extends AnalyticsEvent {

    private String storeSearchView;
    private String pageName;

    /**
     * Map or list search; searchTerm must not be null because it is lower-cased before anything
     * else happens.
     */
    public StoreLocatorSearchEvent(final TaltelinContext appAdobeAnalytics, final String searchTerm, String primaryCategory, String storeFilterTypes, final boolean isMapSearch) {
        putContextData("app.event.primaryCategory", primaryCategory);
        putContextData("app.event.eventInfo.eventName","store-search");

        // Locale.US keeps lower-casing steady whatever the device locale; the lowered term is also
        // sent to usage analytics.
        String term = searchTerm.toLowerCase(Locale.US);
        putContextData("storeSearchTerm", term);

        if (isMapSearch) {
            storeSearchView = "map view";
        } else {
            storeSearchView = "list view";
        }
        putContextData("storeSearchView", storeSearchView);

        putContextData("componentName", storeFilterTypes);
        putContextData("usageContext", "store search");

        // A term equal to "geolocation" in any letter case marks the search as using the device
        // location.
        boolean userLocation = term.equals("geolocation");
        putContextData("useMyLocation", userLocation);
        StoreLocatorUsageAnalyticsEventFactory.buildStoreSearchEvent(term, storeFilterTypes, isMapSearch).send(appAdobeAnalytics);
    }

    /**
     * Tab search form. This form alone sets pageName, so getState returns null for events built by
     * the other constructor.
     */
    public StoreLocatorSearchEvent(final TaltelinContext appAdobeAnalytics, final String location, boolean searchTypeFuel, String searchTypes, boolean geoLocation, String radius, int resultCount){
        putContextData("app.event.primaryCategory","store locator");
        putContextData("app.event.eventInfo.eventName","store-search");

        String storeComponentName;
        if(searchTypeFuel){
            pageName = "app:storelocator:fuel";
            storeComponentName = "fuel";
        }else{
            pageName = "app:storelocator:stores";
            storeComponentName = "stores";
        }
        putContextData("componentName", storeComponentName);
        putContextData("usageContext", "store search");

        putContextData("storeSearchTerm", location);
        putContextData("useMyLocation", geoLocation);
        // Uses the default locale, unlike the Locale.US call in the other constructor; searchTypes
        // must not be null.
        putContextData("storeFilter", searchTypes.toLowerCase());
        putContextData("storeResults", resultCount);
        putContextData("zoomRadius", radius);

        StoreLocatorUsageAnalyticsEventFactory.buildStoreSearchEvent(storeComponentName, location, geoLocation, searchTypes, resultCount, radius, pageName).send(appAdobeAnalytics);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getAction() {
        return "store search";
    }
}
