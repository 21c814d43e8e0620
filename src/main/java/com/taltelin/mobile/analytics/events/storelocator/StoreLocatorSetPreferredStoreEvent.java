package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Handles analytics for setting a preferred store
 *
 */
public class StoreLocatorSetPreferredStoreEvent extends AnalyticsEvent {

    private String pageName;

    /**
     * position is zero-based, and -1 means no list position.
     */
    public StoreLocatorSetPreferredStoreEvent(final TaltelinContext appAdobeAnalytics, int position, final String facilityId, boolean isFuel) {
        pageName = isFuel ? "app:storelocator:fuel" : "app:storelocator:stores";
        putContextData("app.event.primaryCategory","store locator");
        putContextData("app.event.eventInfo.eventName","select-store");
        putContextData("componentName", "store details");
        // The item index is reported one-based: position 0 becomes itemIndex 1. It is left out for
        // -1.
        if(position != -1) putContextData("itemIndex", position+1);
        putContextData("storeChangeType", "preferred");
        putContextData("storeNumber", facilityId);
        putContextData("usageContext", "update preferred store");

        // The raw zero-based position goes to usage analytics, not the one-based index.
        StoreLocatorUsageAnalyticsEventFactory.buildSetPreferredStoreEvent(position, facilityId, isFuel).send(appAdobeAnalytics);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getAction() {
        return "update preferred store";
    }
}
