/*
 * Three public builders cover the welcome screen's choices: sign in, going on without signing in,
 * and creating an account. Each passes its arguments unchanged to the private buildEvent, so all
 * three return events of the same shape that differ only in what the caller passes. The event is
 * returned unsent.
 */
package com.taltelin.mobile.analyticsmanager.welcome;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Builds the usage analytics events of the welcome screen.
 */
public class WelcomeUsageAnalyticsEventFactory {

    /**
     * Private so only the static builders are used.
     */
    private WelcomeUsageAnalyticsEventFactory() {
    }

    /**
     * Makes a UsageAnalyticsBannerEvent from the name, component and usage context, then adds the
     * category, the page name and usageContext a second time as "myAction". For example,
     * usageContext "sign in" is reported both as the usage context and as myAction "sign in".
     */
    private static UsageAnalyticsBannerEvent buildEvent(String eventCategory,
                                                        String eventName,
                                                        String componentName,
                                                        String usageContext,
                                                        String pageName) {
        // The constructor takes no category, so it is added below even though it comes first in
        // buildEvent's parameter list.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(eventName, componentName, usageContext);
        event.addContextData("eventCategory", eventCategory);
        event.addContextData("myAction", usageContext);
        event.addContextData("pageName", pageName);
        return event;
    }

    /**
     * The user chose to sign in.
     */
    public static UsageAnalyticsBannerEvent buildSignInStartEvent(String eventCategory,
                                                                 String eventName,
                                                                 String componentName,
                                                                 String usageContext,
                                                                 String pageName) {
        // Same body as the other two builders; the event name passed in is what tells the three
        // events apart.
        return buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
    }

    /**
     * The user went on without signing in.
     */
    public static UsageAnalyticsBannerEvent buildNavigateStartEvent(String eventCategory,
                                                                   String eventName,
                                                                   String componentName,
                                                                   String usageContext,
                                                                   String pageName) {
        return buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
    }

    /**
     * The user chose to create an account.
     */
    public static UsageAnalyticsBannerEvent buildCreateAccountStartEvent(String eventCategory,
                                                                        String eventName,
                                                                        String componentName,
                                                                        String usageContext,
                                                                        String pageName) {
        return buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
    }
}
