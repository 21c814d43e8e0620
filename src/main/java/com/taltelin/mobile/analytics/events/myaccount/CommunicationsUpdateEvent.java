package com.taltelin.mobile.analytics.events.myaccount;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.myaccount.AccountUpdateUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Usage Analytic event for starting communications change updates.
 */
public class CommunicationsUpdateEvent extends AnalyticsEvent {
    private final String pageName;

    /**
     * Analytic event for starting account communication changes.
     */
    public CommunicationsUpdateEvent(
            TaltelinContext taltelinContext, String componentName, String pageName,
            String usageContext) {
        // The usage context comes from the caller, so the same event class covers several
        // navigation starts.
        super();
        this.pageName = pageName;
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "start-navigate");
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        
        // Send usage analytics event
        AccountUpdateUsageAnalytics.communicationsUpdateEvent(componentName, pageName, usageContext).send(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }
}
