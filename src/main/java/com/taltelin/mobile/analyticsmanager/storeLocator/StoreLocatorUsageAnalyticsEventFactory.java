package com.taltelin.mobile.analyticsmanager.storeLocator;

import com.taltelin.mobile.analytics.events.storelocator.StoreSelectedEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.StringUtil;

import java.util.Locale;

/**
 * Generates usage analytics events for store locator flow
 */
public class StoreLocatorUsageAnalyticsEventFactory {

    /**
     * Returns a UsageAnalyticsBannerEvent formed from the given parameters for a store search event
     * @param storeSearchTerm
     * @param section either "find a store" or "quick view"
     * @param mapView true if viewing store search results in a map instead of a list
     * @return the built UsageAnalyticsBannerEvent, to be used by the caller
     */
    public static UsageAnalyticsBannerEvent buildStoreSearchEvent(String storeSearchTerm, String section, boolean mapView) {

        // A null storeSearchTerm throws here on toLowerCase before any data is added.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("store-search", section, "store search");
        event.addContextData("eventCategory", "store locator");
        event.addContextData("myAction", "store search");

        // The term "geolocation" in any case marks a search from the device location rather than
        // typed text; the raw term is still recorded below.
        boolean useMyLocation = storeSearchTerm.toLowerCase(Locale.US).equals("geolocation");

        event.addContextData("storeSearchTerm", storeSearchTerm);
        event.addContextData("useMyLocation", useMyLocation);
        event.addContextData("storeSearchView", mapView ? "map view" : "list view");
        return event;
    }

    /**
     * Returns a UsageAnalyticsBannerEvent formed from the given parameters for a store change event
     * @param selectedStore
     * @param changeType
     * @param index
     * @param section
     * @param basketId
     * @return the built event
     */
    public static UsageAnalyticsBannerEvent buildChangeStoreEvent(TaltelinStore selectedStore, StoreSelectedEvent.ChangeType changeType, int index, String section, String basketId) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("select-store", section, "update preferred store");
        event.addContextData("eventCategory", "store locator");
        // basketID is omitted when null or blank rather than sent empty.
        if (!StringUtil.isNullOrBlank(basketId)) {
            event.addContextData("basketID", basketId);
        }
        // Reported indices are 1-based, so the first row in a list is sent as 1.
        event.addContextData("itemIndex", index + 1); // index is 0-based
        event.addContextData("storeChangeType", changeType.toString());
        if (selectedStore != null) {
            // Division and store numbers are concatenated as strings, not added; a null store
            // leaves storeNumber out entirely.
            event.addContextData("storeNumber", selectedStore.getDivisionNumber() + selectedStore.getStoreNumber());
        }
        // The create account flow reports a pageName instead of myAction, so each event carries
        // exactly one of the two keys; a null section throws here.
        if (section.equals("create account")) {
            event.addContextData("pageName", StoreSelectedEvent.getPageNameFromComponent(section));
        }
        else {
            event.addContextData("myAction", "update preferred store");
        }
        return event;
    }

    /**
     * Returns a UsageAnalyticsBannerEvent formed from the given parameters for a store search event on the configure view
     * @param section
     * @param storeSearchTerm
     * @param useMyLocation
     * @param storeFilter
     * @param storeResults
     * @param zoomRadius
     * @param pageName
     * @return the built event
     */
    public static UsageAnalyticsBannerEvent buildStoreSearchEvent(String section, String storeSearchTerm, boolean useMyLocation, String storeFilter, int storeResults, String zoomRadius, String pageName) {
        // Unlike the other overload, useMyLocation is passed in and pageName is recorded.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("store-search", section, "store search");
        event.addContextData("eventCategory", "store locator");
        event.addContextData("myAction", "store search");
        event.addContextData("storeSearchTerm", storeSearchTerm);
        event.addContextData("useMyLocation", useMyLocation);
        event.addContextData("storeFilter", storeFilter);
        event.addContextData("storeResults", storeResults);
        event.addContextData("zoomRadius", zoomRadius);
        event.addContextData("pageName", pageName);
        return event;
    }

    public static UsageAnalyticsBannerEvent buildStoreViewDetailsEvent(String section, String pageName, int index, String storeNumber, String storeSearchView) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("store-details-view", section, "view store details");
        event.addContextData("eventCategory", "stores");
        event.addContextData("pageName", pageName);
        // An index of -1 means no list position, so itemIndex is left out instead of being sent as
        // 0.
        if (index != -1) {
            event.addContextData("itemIndex", index + 1); // index is 0-based
        }
        event.addContextData("storeNumber", storeNumber);
        event.addContextData("storeSearchView", storeSearchView);
        return event;
    }

    public static UsageAnalyticsBannerEvent buildClearStoreFiltersEvent(String section, String pageName) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("clear-all", section, "clear all");
        event.addContextData("eventCategory", "tool");
        event.addContextData("pageName", pageName);
        event.addContextData("myAction", "clear all");
        return event;
    }

    /**
     * Returns a UsageAnalyticsBannerEvent formed from the given parameters for the quick view button click event
     * @param name
     * @return the built event
     */
    public static UsageAnalyticsBannerEvent buildQuickViewButtonEvent(String name) {

        // todo: is section right?  action?  name?
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate", "store details", name);
        // The page name is fixed because this button only appears on the store detail screen.
        event.addContextData("pageName", "app:stores:detail");
        event.addContextData("eventCategory", "navigation");
        return event;
    }

    /**
     * Returns a UsageAnalyticsBannerEvent formed from the given parameters for the phone number
     * hyperlink click event
     * @param phoneNumber
     * @return the built event
     */
    public static UsageAnalyticsBannerEvent buildPhoneHyperlinkEvent(String phoneNumber) {
        // todo: is section right?  action?  name?
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("tap-to-call", "store details", "tap to call");
        event.addContextData("eventCategory", "tool");
        event.addContextData("myAction", "tap to call");
        event.addContextData("toolValue", phoneNumber);
        event.addContextData("pageName", "app:stores:detail");
        return event;
    }

    public static UsageAnalyticsBannerEvent buildSetPreferredStoreEvent(int itemIndex, String storeNumber, boolean fuelMode) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("select-store", "store details", "update preferred store");
        event.addContextData("eventCategory", "store locator");
        // itemIndex is sent 1-based, so callers pass the 0-based position.
        event.addContextData("itemIndex", itemIndex + 1);
        event.addContextData("storeChangeType", "preferred");
        event.addContextData("storeNumber", storeNumber);
        event.addContextData("myAction", "update preferred store");
        // fuelMode picks which store locator page name is reported.
        if (fuelMode) {
            event.addContextData("pageName", "app:storelocator:fuel");
        }
        else {
            event.addContextData("pageName", "app:storelocator:stores");
        }
        return event;
    }
}
