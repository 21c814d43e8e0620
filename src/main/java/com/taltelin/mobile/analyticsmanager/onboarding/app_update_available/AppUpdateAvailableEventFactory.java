package com.taltelin.mobile.analyticsmanager.onboarding.app_update_available;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Builds the analytics events for the app update prompt.
 *
 */

public class AppUpdateAvailableEventFactory {

    /**
     * static builder method to generate the required analytics when a nudge update notification is clicked
     *
     * @param eventName - this is an event name
     * @param eventCategory - the event's page section
     * @param pageName - the application attribute
     * @param category - the event category
     * @param myAction - what did the user do?
     * @param toolValue - the tool value
     */
    public static UsageAnalyticsBannerEvent buildNudgeUpdateEvent(String eventName, String eventCategory, String pageName, String category, String myAction, boolean toolValue) {

        // pageName fills the third constructor slot, the one the other factories use for the
        // action description. No pageName context entry is added.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(eventName, eventCategory, pageName);
        event.addContextData("myAction", myAction);
        event.addContextData("eventCategory", category);
        // toolValue is stored as a boolean, not as a string.
        event.addContextData("toolValue", toolValue);

        return event;
    }

}
