/*
 * Static builders for events that fit no one feature. Each creates a UsageAnalyticsBannerEvent
 * with a fixed event name and usage context plus the caller's component name. It then adds a
 * category, an action and the caller's values as context data, and returns the event without
 * sending it.
 */
package com.taltelin.mobile.analyticsmanager.app;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Builds the usage analytics events that belong to no single feature.
 */
public class ApplicationUsageAnalyticsEventFactory {

    /**
     * Private so the class is never instantiated; only the static builders are used.
     */
    private ApplicationUsageAnalyticsEventFactory() {
    }

    /**
     * An error shown to the user.
     */
    public static UsageAnalyticsBannerEvent buildGenericErrorEvent(String componentName,
                                                                  String errorMessage,
                                                                  String errorName,
                                                                  String errorServiceURL) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("log-error", componentName, "log error");
        event.addContextData("eventCategory", "error");
        event.addContextData("myAction", "error");
        event.addContextData("errorMessage", errorMessage);
        event.addContextData("errorName", errorName);
        event.addContextData("errorServiceURL", errorServiceURL);
        return event;
    }

    /**
     * The user tapped a phone number to call it.
     */
    public static UsageAnalyticsBannerEvent buildPhoneNumberClickEvent(String componentName,
                                                                      String phoneNumber) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("tap-to-call", componentName, "tap to call");
        event.addContextData("eventCategory", "tool");
        event.addContextData("myAction", "tap to call");
        // The number is appended as given, so "123" becomes "phone_123" and a null number becomes
        // "phone_null".
        event.addContextData("toolValue", "phone_" + phoneNumber);
        return event;
    }
}
