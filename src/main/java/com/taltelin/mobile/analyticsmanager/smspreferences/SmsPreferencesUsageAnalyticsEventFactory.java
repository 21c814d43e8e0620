/*
 * A single static builder makes the event for a changed text message preference. It creates a
 * UsageAnalyticsBannerEvent from the event name, component name and usage context, adds the
 * category, account section, communication preferences and page name as context data, and returns
 * it without sending it.
 */
package com.taltelin.mobile.analyticsmanager.smspreferences;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Builds the usage analytics events of the text message preferences.
 */
public class SmsPreferencesUsageAnalyticsEventFactory {

    private SmsPreferencesUsageAnalyticsEventFactory() {
    }

    /**
     * The user changed a text message preference.
     */
    public static UsageAnalyticsBannerEvent buildSmsSetChannelEvent(String eventCategory,
                                                                   String eventName,
                                                                   String componentName,
                                                                   String usageContext,
                                                                   String accountSection,
                                                                   String communicationPreferences,
                                                                   String pageName) {
        // No "myAction" key is set here, unlike builders that copy usageContext or take it as a
        // parameter.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(eventName, componentName, usageContext);
        event.addContextData("eventCategory", eventCategory);
        event.addContextData("accountSection", accountSection);
        event.addContextData("communicationPreferences", communicationPreferences);
        event.addContextData("pageName", pageName);
        return event;
    }
}
