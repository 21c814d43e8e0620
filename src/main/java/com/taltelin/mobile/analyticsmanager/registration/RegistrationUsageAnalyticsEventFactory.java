package com.taltelin.mobile.analyticsmanager.registration;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Static builders for registration analytics events; each returns a new event and holds no state
 * between calls.
 */
public class RegistrationUsageAnalyticsEventFactory {

    /**
     * Carries only the page name and event category as context, with the three name/type/source
     * strings passed straight to the event constructor.
     */
    public static UsageAnalyticsBannerEvent buildRegistrationStepEvent(String pageName,
                                                                       String eventCategory,
                                                                       String eventName,
                                                                       String eventType,
                                                                       String eventSource) {
        // Constructor order is name, type, source; swapping the arguments here would mislabel the
        // event without any compile error.
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, eventSource);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        return usageAnalyticsBannerEvent;
    }

    /**
     * Adds both opt-in booleans, card type and account source on top of the base page and category
     * context.
     */
    public static UsageAnalyticsBannerEvent buildRegistrationCompleteEvent(String pageName,
                                                                           String eventCategory,
                                                                           String eventName,
                                                                           String eventType,
                                                                           String eventSource,
                                                                           boolean advertisingOptInFlag,
                                                                           boolean emailOptInFlag,
                                                                           String cardType,
                                                                           String accountSource) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, eventSource);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        // Booleans are stored as booleans, not strings, so both false and true are always present
        // in the context.
        usageAnalyticsBannerEvent.addContextData("advertisingOptInFlag", advertisingOptInFlag);
        usageAnalyticsBannerEvent.addContextData("emailOptInFlag", emailOptInFlag);
        usageAnalyticsBannerEvent.addContextData("cardType", cardType);
        usageAnalyticsBannerEvent.addContextData("accountSource", accountSource);
        return usageAnalyticsBannerEvent;
    }

    /**
     * Same base context as the step event plus the card type, which is passed through even when
     * null.
     */
    public static UsageAnalyticsBannerEvent buildRegistrationAddCardEvent(String pageName,
                                                                          String eventCategory,
                                                                          String eventName,
                                                                          String eventType,
                                                                          String eventSource,
                                                                          String cardType) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, eventSource);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("cardType", cardType);
        return usageAnalyticsBannerEvent;
    }

    /**
     * Builds the same context as the step event; only the method name distinguishes navigation
     * from a step.
     */
    public static UsageAnalyticsBannerEvent buildRegistrationRewardsNavigationEvent(String pageName,
                                                                                    String eventCategory,
                                                                                    String eventName,
                                                                                    String eventType,
                                                                                    String eventSource) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, eventSource);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        return usageAnalyticsBannerEvent;
    }

    /**
     * Adds the caller's action label under "myAction" alongside the base context.
     */
    public static UsageAnalyticsBannerEvent buildRegistrationScanPlusCardEvent(String pageName,
                                                                               String eventCategory,
                                                                               String eventName,
                                                                               String eventType,
                                                                               String eventSource,
                                                                               String myAction) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, eventSource);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("myAction", myAction);
        return usageAnalyticsBannerEvent;
    }
}
