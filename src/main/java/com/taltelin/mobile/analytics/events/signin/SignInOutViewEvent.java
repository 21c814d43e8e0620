package com.taltelin.mobile.analytics.events.signin;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.signin.SignInOutUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * SignInOut View Event
 *
 */
public class SignInOutViewEvent extends AnalyticsEvent {

    /**
     * Page name is both sent to server analytics and returned as the Adobe state.
     */
    private final String pageName;

    public SignInOutViewEvent(final TaltelinContext taltelinContext,
                              final String eventName,
                              final String usageContext,
                              final String componentName,
                              final String pageName) {

        this.pageName = pageName;

        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", eventName);
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);


        // Sent from the constructor, so each instance created emits one server event.
        SignInOutUsageAnalytics.signInOutEvent(
                eventName,
                usageContext,
                componentName,
                pageName
        ).send(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }
}
