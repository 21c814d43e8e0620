package com.taltelin.mobile.analytics.events.myaccount;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.myaccount.AccountUpdateUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Usage Analytic event object for updating tracking change to account info.
 */
public class AccountUpdateFieldAbandonmentEvent extends AnalyticsEvent {
    private final String pageName;

    /**
     * Analytic event for field abandonment.
     */
    public AccountUpdateFieldAbandonmentEvent(
            TaltelinContext taltelinContext, String componentName, String pageName,
            String formFieldName, String formName) {
        // Unlike the update events, this one does not gate post(), so both paths always fire when
        // the event is posted.
        super();
        this.pageName = pageName;
        putContextData("app.event.primaryCategory", "tool");
        putContextData("app.event.eventInfo.eventName", "form-field-abandonment");
        putContextData("componentName", componentName);
        putContextData("usageContext", "form field abandonment");
        putContextData("formFieldName", formFieldName);
        putContextData("formName", formName);
        
        // Send usage analytics event
        AccountUpdateUsageAnalytics.accountUpdateFieldAbandonmentEvent(componentName, pageName, formFieldName, formName, getAction()).send(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getAction() {
        return "form field abandonment";
    }
}
