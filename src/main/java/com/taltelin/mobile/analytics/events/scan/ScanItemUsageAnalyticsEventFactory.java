package com.taltelin.mobile.analytics.events.scan;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Factory class that builds the legacy analytics service events.
 *
 */
public class ScanItemUsageAnalyticsEventFactory {

    /**
     * Creates scanner event, that will be sent to server.
     *
     * @param category         The category associated with the page in Adobe Analytics
     * @param state The page name as we deem appropriate for tracking
     * @param component The component name the event was fired on
     * @param usageContext The usage context the event was fired on
     * @return the built scan item event
     */
    public static UsageAnalyticsBannerEvent buildScanItemUsageEvent(final String category,
            final String state,
            final String component,
            final String usageContext) {
        // create usage analytics event
        UsageAnalyticsBannerEvent event =
                new UsageAnalyticsBannerEvent(state,
                        component,
                usageContext);
        // "myAction" is always "scan item" whatever usageContext holds, matching what
        // ScanItemEvent returns from getAction.
        event.addContextData("myAction", "scan item");
        // The category goes into "eventCategory" as context data, since the event's constructor
        // takes only state, component and usage context.
        event.addContextData("eventCategory", category);
        return event;
    }
}
