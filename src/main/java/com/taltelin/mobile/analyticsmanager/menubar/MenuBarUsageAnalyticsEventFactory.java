package com.taltelin.mobile.analyticsmanager.menubar;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Builds server analytics events for menu bar taps. Both variants report the page name
 * "app:menubar".
 */
public class MenuBarUsageAnalyticsEventFactory {

    /**
     * usageContext and complexComponentName fill the event's constructor slots in the reverse of
     * their parameter order.
     */
    public static UsageAnalyticsBannerEvent buildNavigationItemClickEvent(String usageContext,
                                                                          String complexComponentName) {
        UsageAnalyticsBannerEvent analyticsBannerEvent = new UsageAnalyticsBannerEvent("start-navigate",
                complexComponentName, usageContext);
        analyticsBannerEvent.addContextData("eventCategory", "navigation");
        analyticsBannerEvent.addContextData("pageName", "app:menubar");
        return analyticsBannerEvent;
    }

    /**
     * Used for links that leave the app. The usage context is fixed to "exit app" rather than
     * taken from the caller.
     */
    public static UsageAnalyticsBannerEvent buildNavigationItemClickEventExitLink(String exitLink,
                                                                          String componentName) {
        UsageAnalyticsBannerEvent analyticsBannerEvent = new UsageAnalyticsBannerEvent("exit-app",
                componentName, "exit app");
        analyticsBannerEvent.addContextData("eventCategory", "navigation");
        analyticsBannerEvent.addContextData("exitLink", exitLink);
        analyticsBannerEvent.addContextData("myAction", "exit app");
        analyticsBannerEvent.addContextData("pageName", "app:menubar");
        return analyticsBannerEvent;
    }

}
