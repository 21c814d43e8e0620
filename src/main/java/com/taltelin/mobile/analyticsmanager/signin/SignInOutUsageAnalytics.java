package com.taltelin.mobile.analyticsmanager.signin;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Generates the UsageAnalyticsBannerEvent for sign in / sign out.
 */
public class SignInOutUsageAnalytics {

    /**
     * Generates a complete UsageAnalyticsBannerEvent for the sign in / sign out button click.
     *
     * @param myAction The myActionId to be used for the key for this event
     * @param myActionValue The myActionValue to be used for the value for this event
     * @param section The section of the app for this event
     * @param pageName The page name of the component for this event
     * @return The constructed event
     */
    public static UsageAnalyticsBannerEvent signInOutEvent(String myAction,
                                                           String myActionValue,
                                                           String section,
                                                           String pageName) {
        // The constructor takes key, section, value in that order, so myActionValue goes third
        // even though it is the second parameter.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(myAction, section, myActionValue);
        event.addContextData("eventCategory", "navigation");
        // pageName is stored as context data only; the constructor does not receive it.
        event.addContextData("pageName", pageName);
        return event;
    }
}
