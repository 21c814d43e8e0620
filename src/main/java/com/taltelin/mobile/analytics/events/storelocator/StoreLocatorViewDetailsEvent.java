package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * The StoreLocatorViewDetailsEvent analytic event
 */
public class StoreLocatorViewDetailsEvent extends AnalyticsEvent {

    private String storeSearchView;
    private String pageName;

    /**
     * i is a zero-based list index; any negative value drops itemIndex from the Adobe data but is
     * still passed to usage analytics.
     */
    public StoreLocatorViewDetailsEvent(final TaltelinContext appAdobeAnalytics,boolean isFuel, int i,final String facilityId , boolean isMapView) {
        String componentName = "stores";

        putContextData("app.event.primaryCategory","stores");
        putContextData("app.event.eventInfo.eventName","store-details-view");

        if(isFuel){
            pageName = "app:storelocator:fuel";
            componentName = "fuel";

        }else{
            pageName = "app:storelocator:stores";
        }
        putContextData("componentName", componentName);
        putContextData("usageContext", "view store details");
        // Shifted to one-based: i of 2 is reported as 3.
        if(i > -1) putContextData("itemIndex", i+1);
        putContextData("storeNumber", facilityId);
        if(isMapView){
            storeSearchView = "map view";
        }else{
            storeSearchView = "list view";
        }
        putContextData("storeSearchView", storeSearchView);
        StoreLocatorUsageAnalyticsEventFactory.buildStoreViewDetailsEvent(componentName, pageName, i, facilityId, storeSearchView).send(appAdobeAnalytics);
    }

    @Override
    public String getState() {
        return pageName;
    }
}
