package com.taltelin.mobile.analyticsmanager.menubar;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Tracks a menu bar link that leaves the app.
 */
public class MenuBarUsageExitAppAnalyticsEvent extends AnalyticsEvent {

    private String action;
    private TaltelinContext taltelinContext;

    public MenuBarUsageExitAppAnalyticsEvent(TaltelinContext taltelinContext,
            String usageContext, String exitLink, String componentName) {
        this.taltelinContext = taltelinContext;
        this.action = "exit app";
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "exit-app");
        putContextData("componentName", componentName);
        putContextData("exitLink", exitLink);
        putContextData("usageContext", usageContext);
        // Server analytics are sent as soon as the event is constructed, whether or not post() is
        // ever called.
        MenuBarUsageAnalyticsEventFactory.buildNavigationItemClickEventExitLink(exitLink, componentName)
                .sendServerAnalytics(taltelinContext);

    }

    @Override
    public void post() {
        // The inherited post only runs while isStillUsingAppAdobeAnalytics holds for this context.
        if (isStillUsingAppAdobeAnalytics(taltelinContext))
            super.post();
    }

    @Override
    public String getAction() {
        return action;
    }

}
