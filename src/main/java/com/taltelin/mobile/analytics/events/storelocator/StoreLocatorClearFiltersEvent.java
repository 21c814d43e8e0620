package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

public class StoreLocatorClearFiltersEvent extends AnalyticsEvent {

    private String componentName;
    private String pageName;

    /**
     * Builds the clear-all event for the fuel or stores tab and sends the matching usage event at
     * construction, so creating the object already reports it.
     */
    public StoreLocatorClearFiltersEvent(final TaltelinContext additonalAnalyticsInfo, boolean isFuel) {
        // isFuel is a primitive, so wrapping it in Boolean.valueOf changes nothing; the branch is
        // a plain true or false test.
        if(Boolean.valueOf(isFuel)) {
            componentName = "fuel";
            pageName = "app:storelocator:fuel";
        } else {
            componentName = "stores";
            pageName = "app:storelocator:stores";
        }

        putContextData("app.event.primaryCategory","tool");
        putContextData("componentName",componentName);
        putContextData("app.event.eventInfo.eventName","clear-all");
        putContextData("usageContext", "clear all");

        StoreLocatorUsageAnalyticsEventFactory.buildClearStoreFiltersEvent(componentName, pageName).send(additonalAnalyticsInfo);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getAction() {
        return "clear all";
    }
}
