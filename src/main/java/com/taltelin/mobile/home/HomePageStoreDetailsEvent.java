package com.taltelin.mobile.home;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Store details event for tracking store details link taps.
 */
public class HomePageStoreDetailsEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytic at once, while it is being built, then fills the context data for
     * this event. Only the usage analytic's send happens here.
     */
    public HomePageStoreDetailsEvent(TaltelinContext taltelinContext,
                                     String componentName,
                                     String usageContext,
                                     String title,
                                     String storeNumber) {

        HomePageStoreDetailsUsageAnalytic analytic =
                new HomePageStoreDetailsUsageAnalytic(componentName, usageContext, title,
                        storeNumber);
        analytic.send(taltelinContext);

        // The title is reused as the event name, so the same string names both events.
        putContextData("app.event.primaryCategory", "stores");
        putContextData("app.event.eventInfo.eventName", title);
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        putContextData("storeNumber", storeNumber);
    }

    /** {@inheritDoc} */
    @Override
    public String getChannel() {
        return "home";
    }

    /** {@inheritDoc} */
    @Override
    public String getState() {
        return "home";
    }

    /**
     * Usage analytics event for store details taps on the home page.
     */
    public static class HomePageStoreDetailsUsageAnalytic extends UsageAnalyticsBannerEvent {

        public HomePageStoreDetailsUsageAnalytic(String componentName,
                                                 String usageContext,
                                                 String title,
                                                 String storeNumber) {
            super(title, componentName, usageContext);

            addContextData("eventCategory", "stores");
            addContextData("storeNumber", storeNumber);
            addContextData("ch", "home");
            addContextData("pageName", "app:home");
        }
    }
}
